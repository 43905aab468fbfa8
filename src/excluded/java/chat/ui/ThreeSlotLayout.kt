/*
 * Stacks three placeables vertically: start at the top left if present, center horizontally
 * centered below it, end right-aligned below center.
 */
package chat.ui

import androidx.compose.ui.layout.Placeable

fun ThreeSlotLayout(startPlaceable: Placeable?, centerPlaceable: Placeable, totalWidth: Int, endPlaceable: Placeable): Placeable.PlacementScope.() -> Unit = {
    if (startPlaceable != null) place(startPlaceable, x = 0, y = 0)
    place(centerPlaceable, x = (totalWidth - centerPlaceable.width) / 2, y = startPlaceable?.height ?: 0)
    place(endPlaceable, x = totalWidth - endPlaceable.width, y = (startPlaceable?.height ?: 0) + centerPlaceable.height)
}
