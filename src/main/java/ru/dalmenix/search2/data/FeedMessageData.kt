/*
 * Holds a validity flag plus optional body text and preview URL.
 */
package ru.dalmenix.search2.data

data class FeedMessageData(
    val isValid: Boolean,
    val bodyText: String?,
    val previewUrl: String?
)
