package app.dialog

import buttons.ButtonStyle
import app.ui.components.PrimaryButton
import flavor.AppFlavor
import ru.dalmenix.search.R
import app.ui.calling.ThemeColors2

class CallErrorContent : ComposeDialogFragment() {

    override fun Content(changed: Int, composer: p1.o_2) {
        val restartComposer = composer.j(1526886564)
        // The low bits are 4 when I(this) is true and 2 otherwise, then OR-ed with the caller's
        // flags.
        val dirty = (if (restartComposer.I(this)) 4 else 2) or changed
        // When this test is false, nothing is emitted and P() is called instead.
        if (restartComposer.w(dirty and 1, (dirty and 3) != 2)) {
            ThemeColors2.AppTheme(
                false,
                null,
                z1.i_2.c(-1328728697, restartComposer, CallErrorBody(this)),
                restartComposer,
                384,
                3,
            )
        } else {
            restartComposer.P()
        }
        val scope = restartComposer.m()
        if (scope != null) {
            // The restart lambda calls Content again with bit 1 set in changed, and it ignores its
            // own Int argument.
            scope.d = { c: p1.o_2, _: Int -> Content(n1.w0_2.b(changed or 1), c) }
        }
    }

    // Error text with an OK button below it
    fun ErrorMessage(changed: Int, composer: p1.o_2) {
        val restartComposer = composer.j(2010765962)
        val dirty = (if (restartComposer.I(this)) 4 else 2) or changed
        if (restartComposer.w(dirty and 1, (dirty and 3) != 2)) {
            val measurePolicy = i0.c0_2.a(i0.g_2.c, g2.b_2.a_2.n, restartComposer, 48)
            val compositeKeyHash = restartComposer.q().hashCode()
            val localMap = restartComposer.u()
            val modifier = g2.h_2.a_2.b
            val materialized = g2.g_2.c(modifier, restartComposer)
            val constructor = h3.g_2.a_2.b_5
            // A null l() always ends in a NullPointerException after p1.j_2.c() runs.
            if (restartComposer.l() == null) {
                p1.j_2.c()
                throw NullPointerException()
            }
            restartComposer.M()
            // M() always runs first, then h() chooses between O(constructor) and v().
            if (restartComposer.h()) {
                restartComposer.O(constructor)
            } else {
                restartComposer.v()
            }
            cf.a_2.d(h3.g_2.a_2.f_4, measurePolicy, restartComposer)
            cf.a_2.d(h3.g_2.a_2.e_4, localMap, restartComposer)
            cf.a_2.d(h3.g_2.a_2.g, compositeKeyHash, restartComposer)
            cf.a_2.c(restartComposer, h3.g_2.a_2.h)
            cf.a_2.d(h3.g_2.a_2.d_4, materialized, restartComposer)
            i1.nd_2.b(
                l2.o0_2.g(R.string.calls_user_cant_receive_call_error, restartComposer), null,
                n3.a_2.a(R.color.tabor_base_text_color, restartComposer), e4.v_2.f(16), null, 0L, null,
                d4.h_2(3), 0L, 0, false, 0, 0, null, null, restartComposer, 3072, 0, 130546,
            )
            val okText = hs.p0_2.b(modifier, 22, restartComposer, android.R.string.ok, restartComposer)
            val buttonStyle = ButtonStyle.BRAND
            val thisChanged = restartComposer.I(this)
            var onOk: Any? = restartComposer.G()
            // The stored lambda is reused until I(this) is true or G() returns the empty marker.
            if (thisChanged || onOk === p1.o_2.a_2.a) {
                onOk = { dismiss() }
                restartComposer.x(onOk)
            }
            @Suppress("UNCHECKED_CAST")
            PrimaryButton(
                null, okText, null, buttonStyle, null, false, false, false, false, false, null, null, null, null,
                false, null, null, null, onOk as () -> Unit, restartComposer, 3072, 0, 262133,
            )
            restartComposer.z()
        } else {
            restartComposer.P()
        }
        val scope = restartComposer.m()
        if (scope != null) {
            scope.d = { c: p1.o_2, _: Int -> ErrorMessage(n1.w0_2.b(changed or 1), c) }
        }
    }

    fun CallsIcon(availability: Boolean, composer: p1.o_2, changed: Int) {
        val restartComposer = composer.j(1447263937)
        if (restartComposer.w(changed and 1, (changed and 3) != 2)) {
            // This throws IllegalStateException when AppFlavor.current is null, before the icon is
            // emitted.
            if (AppFlavor.current == null) {
                throw IllegalStateException("AppFlavor \u043d\u0435 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d: \u0432\u044b\u0437\u043e\u0432\u0438\u0442\u0435 AppFlavor.register() \u043f\u0440\u0438 \u0441\u0442\u0430\u0440\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f")
            }
            // The calls Y(-1736248505) and S() bracket the icon call.
            restartComposer.Y(-1736248505)
            a0.y1_2.a(
                n3.c_2.a(R.drawable.ic_calls_available, 0, restartComposer), null, null, null, null, 0.0F,
                null, restartComposer, 56, 124,
            )
            restartComposer.S()
        } else {
            restartComposer.P()
        }
        val scope = restartComposer.m()
        if (scope != null) {
            scope.d = { c: p1.o_2, _: Int -> CallsIcon(availability, c, n1.w0_2.b(changed or 1)) }
        }
    }
}
