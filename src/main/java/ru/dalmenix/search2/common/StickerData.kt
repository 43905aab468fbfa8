/*
 * Mutable value record holding a sticker's id, groupId and url; equals, hashCode and copy use all
 * three fields.
 */
package ru.dalmenix.search2.common

data class StickerData(
    var id: Long,
    var groupId: Long,
    var url: String,
)
