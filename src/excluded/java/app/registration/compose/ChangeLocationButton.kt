/*
 * Emits one node holding a 16f Spacer and a clickable change-location text in the primary color.
 * The node is opened by sender.M(), its measure policy, local map, key hash and modifier are set
 * through cf.a_2 in a fixed order, then the children are added, and sender.z() closes it.
 */
package app.registration.compose

import app.util.Spacer
import ru.dalmenix.search.R

@Suppress("FunctionName")
class ChangeLocationButton(@JvmField val onClick: () -> Unit) : en.o_2<x.v0_2, p1.o_2, Int, Unit> {
    override fun invoke(
        `$this$AnimatedVisibility`: x.v0_2,
        sender: p1.o_2,
        previous: Int
    ) {
        // Column node with horizontally centered children
        val measurePolicy = i0.c3_2.a(i0.g_2.a, g2.b_2.a_2.j, sender, 0)
        val compositeKeyHash = sender.q().hashCode()
        val localMap = sender.u()
        val modifier = g2.h_2.a_2.b
        val materializedModifier = g2.g_2.c(modifier, sender)
        val constructor = h3.g_2.a_2.b_5
        if (sender.l() == null) {
            p1.j_2.c()
        }
        sender.M()
        // When sender.h() is true the node is built from constructor; otherwise sender.v() runs,
        // and the setters below are applied in both cases.
        if (sender.h()) {
            sender.O(constructor)
        } else {
            sender.v()
        }
        cf.a_2.d(h3.g_2.a_2.f_4, measurePolicy, sender)
        cf.a_2.d(h3.g_2.a_2.e_4, localMap, sender)
        cf.a_2.d(h3.g_2.a_2.g, compositeKeyHash, sender)
        cf.a_2.c(sender, h3.g_2.a_2.h)
        cf.a_2.d(h3.g_2.a_2.d_4, materializedModifier, sender)
        Spacer(i0.j3_2.n(modifier, 16f), sender)
        // The same caching as elsewhere: the lambda is replaced only when sender.X(onClick) is
        // true or G returns the sentinel.
        val changed = sender.X(onClick)
        var rememberedClick = sender.G()
        if (changed || rememberedClick === p1.o_2.a_2.a) {
            rememberedClick = { onClick() }
            sender.x(rememberedClick)
        }
        // The cached lambda becomes the click handler on the modifier given to the text.
        val clickableModifier = a0.o0_2.c(modifier, false, null, null, rememberedClick as () -> Unit, 15)
        i1.nd_2.b(
            l2.o0_2.g(R.string.fragment_registration_2_phone_change_location, sender),
            clickableModifier,
            n3.a_2.a(R.color.base_color_primary, sender),
            0L, w3.o_2.l, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            sender, 196608, 0, 131032
        )
        // Must come after every child, matching the sender.M() call above.
        sender.z()
    }
}
