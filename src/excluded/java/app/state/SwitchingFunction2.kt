/*
 * Acts as a two-argument function where type picks among four actions on one target. Type 0 builds
 * the photo fullscreen screen, adding insets padding only inside an EdgeToEdgeActivity, then draws
 * photoContent when image state exists and placeholderContent otherwise. Type 1 renders a
 * ScreenContent, and type 2 sends a ProfileClicked action to a callback. Every other type wraps
 * the themed fragment's content in AppTheme. The target must have the class its branch casts to.
 */
package app.state

import activities.EdgeToEdgeActivity
import android.content.Context
import extensions.findActivity
import i0.b4_2
import i0.d4_2
import i0.e2_2
import i0.j3_2
import i0.m0_2
import ui.runtime.helpers.s0_2
import app.compose4.w0_2
import app.runtime.o_2
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.SympathyData
import screens.ScreenContent
import fenbefen.FenbefenAction
import theme.AppTheme
import themed.ThemedComposeContent
import themed.ThemedComposeFragment

/**
 * Two-argument function whose behaviour is selected by [type].
 */
class SwitchingFunction2(val type: Int, val target: Any?) : en.n_2 {

    /**
     * This constructor always produces type 1, and flags is ignored.
     */
    constructor(target: ScreenContent, @Suppress("UNUSED_PARAMETER") flags: Int) : this(1, target)

    override fun invoke(first: Any?, second: Any?): Any? {
        when (type) {
            0 -> {
                val fragment = target as PhotoFullscreenFragment
                val composer = first as o_2
                val changed = second as Int
                // When w returns false, P runs instead and nothing is built. See the changed-bit
                // examples in the photo screen function.
                if (composer.w(changed and 1, (changed and 3) != 2)) {
                    // modifier starts as j3_2.c and is replaced only in the EdgeToEdgeActivity
                    // branch.
                    var modifier: g2.h_2 = j3_2.c
                    // Window insets padding is applied only inside this activity type.
                    if (findActivity(composer.r(s0_2.b_5) as Context) is EdgeToEdgeActivity) {
                        composer.Y(-1548262155)
                        // The c and e insets are merged by m0_2 and applied through e2_2 with 32
                        // on top of the base modifier.
                        val insets = b4_2.a_2.c(composer).c
                        val otherInsets = b4_2.a_2.c(composer).e
                        val unionInsets = m0_2(insets, otherInsets)
                        modifier = d4_2.c(modifier, e2_2(unionInsets, 32))
                        composer.S()
                    } else {
                        composer.Y(-1548085486)
                        composer.S()
                    }
                    val measurePolicy = i0.p_2.d(g2.b_2.a_2.a, false)
                    val compoundKeyHash = composer.q().hashCode()
                    val localMap = composer.u()
                    val materialized = g2.g_2.c(modifier, composer)
                    val factory = h3.g_2.a_2.b_5
                    // When l returns null, this calls p1.j_2.c and throws NullPointerException
                    // before any node is set up.
                    if (composer.l() == null) {
                        p1.j_2.c()
                        throw NullPointerException()
                    }
                    composer.M()
                    if (composer.h()) {
                        composer.O(factory)
                    } else {
                        composer.v()
                    }
                    cf.a_2.d(h3.g_2.a_2.f_4, measurePolicy, composer)
                    cf.a_2.d(h3.g_2.a_2.e_4, localMap, composer)
                    cf.a_2.d(h3.g_2.a_2.g, compoundKeyHash, composer)
                    cf.a_2.c(composer, h3.g_2.a_2.h)
                    cf.a_2.d(h3.g_2.a_2.d_4, materialized, composer)
                    // The choice is made on each call from the current imageState value, so the
                    // screen switches from placeholder to photo once the value becomes non-null.
                    if (fragment.viewModel.imageState.value != null) {
                        composer.Y(-1789607620)
                        fragment.photoContent(0, composer)
                    } else {
                        composer.Y(-1789607009)
                        fragment.placeholderContent(0, composer)
                    }
                    composer.S()
                    composer.z()
                } else {
                    composer.P()
                }
            }
            1 -> {
                val content = target as ScreenContent
                val composer = first as o_2
                content.content(w0_2.b(1), composer)
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as (Any) -> Unit
                val profile = first as ProfileData
                val sympathyData = second as SympathyData
                callback(FenbefenAction.ProfileClicked(profile, sympathyData))
            }
            else -> {
                // Every type other than 0, 1 or 2 ends up here, so the target must then be a
                // ThemedComposeFragment.
                val fragment = target as ThemedComposeFragment
                val composer = first as o_2
                val changed = second as Int
                if (composer.w(changed and 1, (changed and 3) != 2)) {
                    // The fragment is wrapped in ThemedComposeContent, and that content is passed
                    // to AppTheme with false as the first argument.
                    AppTheme(false, null, z1.i_2.c(-1904234503, composer, ThemedComposeContent(fragment)), composer, 384, 3)
                } else {
                    composer.P()
                }
            }
        }
        return Unit
    }
}
