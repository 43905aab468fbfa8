/*
 * Friend items with an optional total count, defaulting to an empty list and null.
 */
package ru.dalmenix.search2.data

data class FriendListSnapshot(
    val items: List<FriendData> = emptyList(),
    val totalCount: Int? = null
)
