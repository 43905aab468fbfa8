package app.imagebox

import zp.q0_2

/**
 * Effect block that animates three values to 0 when [hidden] is set and to 1 otherwise,
 * each in its own coroutine with its own delay and duration.
 */
fun ImageBoxFadeEffect(
    slowAnimatable: y.c_2<Float, y.p_2>,
    hidden: Boolean,
    fastAnimatable: y.c_2<Float, y.p_2>,
    immediateAnimatable: y.c_2<Float, y.p_2>
): suspend zp.f0_2.() -> Unit = {
    zp.g_2.b(this, null, null, {
        // The starts are staggered. This value waits 85 ms and runs 500 ms, ending at 585 ms.
        q0_2.b(85L)
        val target = if (hidden) 0.0f else 1.0f
        val spec: y.f2_2 = y.n_2.d(500, 0, y.g0_2.c, 2)
        y.c_2.d(slowAnimatable, target, spec, null, null, 12)
    }, 3)
    zp.g_2.b(this, null, null, {
        // This value waits 65 ms and runs 250 ms, ending at 315 ms.
        q0_2.b(65L)
        val target = if (hidden) 0.0f else 1.0f
        val spec: y.f2_2 = y.n_2.d(250, 0, y.g0_2.c, 2)
        y.c_2.d(fastAnimatable, target, spec, null, null, 12)
    }, 3)
    zp.g_2.b(this, null, null, {
        // With no delay, this value moves first and ends at 250 ms.
        val target = if (hidden) 0.0f else 1.0f
        val spec: y.f2_2 = y.n_2.d(250, 0, y.g0_2.c, 2)
        y.c_2.d(immediateAnimatable, target, spec, null, null, 12)
    }, 3)
}
