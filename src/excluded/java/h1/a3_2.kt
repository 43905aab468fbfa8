/*
 * Gathers what one handle of session needs, start or end per isStart, and passes it to l_2.b; a
 * z2_2 built from the same arguments is attached for reruns.
 */
@file:JvmName("a3_2")

package h1

import androidx.compose.ui.input.pointer.PointerInputEventHandler

fun a(
    isStart: Boolean,
    side: d4.g_2,
    session: w2_2,
    composer: p1.o_2,
    j: Int
) {
    val composer2 = composer.j(-1344558920)
    var i2 = j
    // Each argument owns a bit group in j; when that group is zero the composer is queried and 4
    // or 2 is recorded, so (i2 and 14) == 4 later means the isStart query returned true.
    if ((j and 6) == 0) {
        i2 = i2 or (if (composer2.c(isStart)) 4 else 2)
    }
    if ((j and 48) == 0) {
        i2 = i2 or if (composer2.e(side.ordinal)) 32 else 16
    }
    if ((j and 384) == 0) {
        i2 = i2 or if (composer2.I(session)) 256 else 128
    }
    // If all three groups hold the 2 code, i2 and 147 equals 146 and w receives false; when w
    // returns false only P runs.
    if (composer2.w(
            i2 and 1,
            (i2 and 147) != 146
        )
    ) {
        val observerChanged = ((i2 and 14) == 4) or composer2.X(session)
        var remembered = composer2.G()
        // p1.o_2.a_2.a marks an empty slot; each cached value is rebuilt and stored through x when
        // its slot is empty or its listed check is true.
        val empty = p1.o_2.a_2.a
        if (observerChanged || remembered === empty) {
            remembered = u2_2(session, isStart)
            composer2.x(remembered)
        }
        val selMgr = remembered as t0.n3_2
        val handleChanged = composer2.I(session) or ((i2 and 14) == 4)
        var rememberedProvider = composer2.G()
        if (handleChanged || rememberedProvider === empty) {
            rememberedProvider = object : u_2 {
                override fun a(): Long = session.l(isStart)
            }
            composer2.x(rememberedProvider)
        }
        val offsetProvider = rememberedProvider as u_2
        val reversed = s3.a3_2.h(session.n().b)
        // The start handle reads the high 32 bits of session.n().b, the end handle the low 32.
        val handleOffset = (if (isStart) session.n().b shr 32
                    else session.n().b and 0xffffffffL).toInt()
        val textLayout = session.d
        val layoutResult = textLayout?.d()
        val dp = if (layoutResult != null) t0.u4_2.a(layoutResult.a, handleOffset) else 0.0f
        val onDrag = composer2.I(selMgr)
        var rememberedHandler = composer2.G()
        if (onDrag || rememberedHandler === empty) {
            rememberedHandler = PointerInputEventHandler {
                zp.g0_2.d(t0.f3_2(this, selMgr, null))
            }
            composer2.x(rememberedHandler)
        }
        val handler = rememberedHandler as PointerInputEventHandler
        l_2.b(
            offsetProvider,
            isStart,
            side,
            reversed,
            0L,
            dp,
            b3.b1_2.a(g2.h_2.a_2.b, selMgr, handler),
            composer2,
            i2 shl 3 and 1008,
            16
        )
    } else {
        composer2.P()
    }
    val endRestartGroup = composer2.m()
    if (endRestartGroup != null) {
        endRestartGroup.d = z2_2(isStart, side, session, j)
    }
}
