/*
 * Draws one row per index. The item is cast to IdNameData, and its name is shown as clickable
 * text. The modifier comes from the receiver's a, called with three y.n_2.c specs, and is padded
 * 16f and 8f. The click action binds onItemClick to the item. When sender.w returns false,
 * sender.P() runs instead of drawing.
 */
package app.registration.compose

import ru.dalmenix.search2.activities.registration2.ItemClickAction
import ru.dalmenix.search2.data.IdNameData

@Suppress("FunctionName")
class RegistrationItemsContent(
    @JvmField val items: List<Any?>,
    @JvmField val onItemClick: (Any?) -> Unit
) : en.p_2<k0.e_2, Int, p1.o_2, Int, Unit> {
    override fun d(
        `$this$items`: k0.e_2,
        index: Int,
        sender: p1.o_2,
        previous: Int
    ) {
        // Bits for the receiver (4 changed, 2 not) and the index (32 or 16) are added only where
        // previous left those fields at zero.
        var `$dirty` = previous
        if (previous and 6 == 0) {
            `$dirty` = `$dirty` or if (sender.X(`$this$items`)) 4 else 2
        }
        if (previous and 48 == 0) {
            `$dirty` = `$dirty` or if (sender.e(index)) 32 else 16
        }
        // Example: previous 0, X true and e false give $dirty = 4 or 16 = 20. Then 20 and 0x93 =
        // 16, which is not 146, so the row is drawn.
        if (sender.w(`$dirty` and 1, `$dirty` and 0x93 != 146)) {
            // Throws ClassCastException for a non-IdNameData item, and IndexOutOfBoundsException
            // if index is outside items.
            val item = items[index] as IdNameData
            sender.Y(-1554883836)
            val fadeInSpec = y.n_2.c(0f, 400f, null, 5)
            // Placement threshold of one pixel on both axes
            val pixel = 1L
            val modifier = i0.s2_2.g(
                i0.j3_2.d(
                    `$this$items`.a(
                        fadeInSpec,
                        y.n_2.c(0f, 400f, e4.m_2((pixel and 0xffffffffL) or (pixel shl 32)), 1),
                        y.n_2.c(0f, 400f, null, 5)
                    ),
                    1f
                ),
                16f,
                8f
            )
            // Uses or rather than ||, so sender.X and sender.I are both called on every pass.
            val changed = sender.X(onItemClick) or sender.I(item)
            var rememberedClick = sender.G()
            if (changed || rememberedClick === p1.o_2.a_2.a) {
                rememberedClick = ItemClickAction(onItemClick, item)
                sender.x(rememberedClick)
            }
            val clickableModifier = a0.o0_2.c(modifier, false, null, null, rememberedClick as () -> Unit, 15)
            val name: String = item.name
            i1.nd_2.b(
                name, clickableModifier, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                sender, 0, 0, 131068
            )
            // Pairs with the sender.Y call at the top of this branch.
            sender.S()
        } else {
            sender.P()
        }
    }
}
