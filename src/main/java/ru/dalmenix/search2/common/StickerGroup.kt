/*
 * Mutable value record for a group's id, name, availability flag and url; equality compares all
 * four.
 */
package ru.dalmenix.search2.common

data class StickerGroup(
    var id: Long,
    var name: String,
    var available: Boolean,
    var url: String,
)
