package app.menubar2

import app.menubar2.model.ItemType

/**
 * Menu bar entry with its counter and whether it is marked as new.
 */
data class MenuBarItem(
    val type: ItemType,
    val count: Int = 0,
    val isNew: Boolean = false
)
