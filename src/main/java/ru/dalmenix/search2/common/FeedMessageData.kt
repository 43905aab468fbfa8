/*
 * Holds a feed message's validity flag plus nullable body text and preview URL.
 */
package ru.dalmenix.search2.common

data class FeedMessageData(
        val isValid: Boolean,
        val bodyText: String?,
        val previewUrl: String?
)
