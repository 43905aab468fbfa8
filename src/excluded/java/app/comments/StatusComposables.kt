/*
 * Holds one lambda under key 1471838540 that draws ItemsAddIndicator(0) when w() allows it and
 * calls P() otherwise.
 */
package app.comments

import app.ui.content.ItemsAddIndicator

object StatusComposables {
    val itemContent = z1.h_2(1471838540, object : en.o_2<k0.e_2, p1.o_2, Int, Unit> {
        override fun invoke(item: k0.e_2, composer: p1.o_2, changed: Int) {
            if (composer.w(changed and 1, (changed and 0x11) != 16)) ItemsAddIndicator(0, composer) else composer.P()
        }
    }, false)
}
