/*
 * Pairs a prompt text with its own id and a theme id.
 */
package ru.dalmenix.search2.data

data class IntroPrompt(
    val themeId: Long,
    val id: Long,
    val text: String
)
