/*
 * Turns itemAction into a three-argument function that shows BlockedPhotoNotice with an
 * ItemClickAction(2, itemAction) click handler, or calls composer.P() when composer.w rejects the
 * bits of integer.
 */
package app.gallery

import au.ItemClickAction
import photoviewer.NewPhotoViewerEvent
import app.compose.callbacks.BlockedPhotoNotice

class AgeRangeVipBuyAction(
    @JvmField val itemAction: (NewPhotoViewerEvent.MenuItemClick) -> Unit,
) : (k0.e_2, p1.o_2, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: k0.e_2, composer: p1.o_2, integer: Int) {
        if (composer.w(integer and 1, (integer and 0x11) != 16)) {
            val action = itemAction
            val actionChanged = composer.X(action)
            var onClick = composer.G()
            // The handler is rebuilt only when composer.X(action) is true or composer.G() gives
            // the p1.o_2.a_2.a sentinel, and composer.x keeps the new one.
            if (actionChanged || onClick === p1.o_2.a_2.a) {
                onClick = ItemClickAction(2, action)
                composer.x(onClick)
            }
            BlockedPhotoNotice(onClick as () -> Unit, null, composer, 0)
        } else {
            composer.P()
        }
    }
}
