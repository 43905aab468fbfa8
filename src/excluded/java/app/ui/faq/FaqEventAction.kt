/*
 * Routes a one-argument callback by kind. Kind 0 shows a short toast. Kind 1 opens a shop category
 * from a ShopFragment. Kind 2 passes the reciprocal of FaqBindingAction2's gap ratio to an s1_2
 * argument. Every other kind passes a numeric value from a c_2 target to the argument's D.
 */
package app.ui.faq

import android.widget.Toast
import app.compose.profile.h_2
import app.ui5.v2_2
import app.graphics.s1_2
import ru.dalmenix.search2.data.shop.ShopCategoryData
import app.actions2.ShopFragment
import y.c_2

class FaqEventAction(private val kind: Int, private val target: Any) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            // A null or non-String argument fails the cast before any toast is shown.
            0 -> Toast.makeText((target as FaqFragment).activity, p1 as String, Toast.LENGTH_SHORT).show()
            // The category id and title come from the same ShopCategoryData, and the fragment's
            // tracker group is passed along.
            1 -> (target as ShopFragment).transitionManager.openShopCategory(
                (target as ShopFragment).requireActivity(),
                (p1 as ShopCategoryData).categoryId,
                (p1 as ShopCategoryData).title,
                null,
                (target as ShopFragment).trackerGroup
            )
            2 -> {
                val createod = p1 as s1_2
                val state = (target as v2_2).d
                val offset = state.j.e()
                val limit = state.e().e()
                val pullHeaderOffset =
                    if (offset < limit) {
                        limit - offset
                    } else {
                        0f
                    }

                if (pullHeaderOffset > 0f) {
                    // This is the inverse of FaqBindingAction2's ratio. With h=100 and gap 20 it
                    // passes 100/120, about 0.83.
                    createod.z(1 / ((Float.fromBits((createod.d() and 0xffffffffL).toInt()) + pullHeaderOffset) / Float.fromBits((createod.d() and 0xffffffffL).toInt())))
                } else {
                    createod.z(1f)
                }

                createod.G0(h_2.b(0.5f, 0f))
            }
            else -> {
                val createauf = target as c_2<*, *>
                val createod = p1 as s1_2

                // e() must return a Number. Any other value throws ClassCastException.
                createod.D((createauf.e() as Number).toFloat())
            }
        }
    }
}
