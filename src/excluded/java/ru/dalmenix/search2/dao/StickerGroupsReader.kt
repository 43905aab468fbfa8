/*
 * Appends one StickerGroup for every sticker_groups row to the caller's list, built from id, name
 * and an available flag; existing entries stay.
 */
package ru.dalmenix.search2.dao

import ru.dalmenix.search2.data.StickerGroup

class StickerGroupsReader(
    private val groups: ArrayList<StickerGroup?>
) : DatabaseManager.DatabaseAction {
    public override fun run(wrapper: DatabaseWrapper) {
        val groups = groups
        wrapper.query("SELECT id, name, available FROM sticker_groups", emptyArray()).use { cursor ->
            while (cursor.moveToNext()) {
                // Only a stored value of exactly 1 counts as available; 0, 2 or any other integer
                // gives false.
                groups.add(
                    StickerGroup(
                        cursor.getLong(0),
                        cursor.getString(1),
                        cursor.getInt(2) == 1
                    )
                )
            }
        }
    }
}
