/*
 * Immutable value that pairs a numeric id with a title string.
 */
package ru.dalmenix.search2.data

data class IntroTheme(
        val id: Long,
        val title: String,
)
