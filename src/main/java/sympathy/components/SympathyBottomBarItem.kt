/*
 * Holds one bottom bar entry: its tab, selection flag and optional counter.
 */
package sympathy.components

import app.profileactions.FenbefenTab

data class SympathyBottomBarItem(
    val type: FenbefenTab,
    val selected: Boolean,
    val counter: Int?
)
