/*
 * Two content slots built once; CytaTroContent2 places previewContent between the header and the
 * settings column.
 */
package app.cytatro

import app.ui2.x5_2
import app.ui2.y5_2
import ui.slots.h_2

object CytaTroComposables {
    val headerContent = h_2(-1074751812, x5_2(1), false)
    val previewContent = h_2(352803668, y5_2(1), false)
}
