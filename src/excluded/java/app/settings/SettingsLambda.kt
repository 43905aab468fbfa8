/*
 * Runs one of four two-argument behaviours chosen by `type`, and casts `captured` to the class
 * that branch needs. Type 0 builds the hide-profile section of SettingsNavFragment: a header, then
 * hide-profile content shown when state is present, then loading content. Types 1 and 2 hand p1 to
 * a ComposeDialog or SupportFaqComponents render method. Any other type reads p2 as a Bundle and
 * may open CreatePostRulesDialog from MyFeedsFragment. A mismatch between `type` and the class of
 * `captured` throws ClassCastException.
 */
package app.settings

import android.os.Bundle
import app.fragment.ApplicationFragment
import app.dialogs2.CreatePostRulesDialog
import app.screens2.SupportFaqComponents
import app.settings2.MyFeedsFragment
import app.ui6.SettingsHeader
import deleteprofile.ComposeDialog
import network.showDialog
import app.runtime.j_2
import app.runtime.o_2
import ru.dalmenix.search.R

/**
 * The first parameter is never read; only `type` and `captured` affect behaviour.
 */
class SettingsLambda(ignored: Int, @JvmField val type: Int, @JvmField val captured: Any?) : en.n_2 {
    /**
     * Passes 0 for the unused first argument.
     */
    constructor(captured: ApplicationFragment, type: Int) : this(0, type, captured)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (type) {
            0 -> {
                val composer = p1 as o_2
                val fragment = captured as SettingsNavFragment
                val changed = p2 as Int

                // (changed and 3) != 2 is false for changed = 2 and true for 0, 1 or 3. When
                // false, composer.P() runs and nothing is emitted.
                if (composer.w(changed and 1, (changed and 3) != 2)) {
                    // Column layout node with the header and both animated sections
                    val measurePolicy = i0.c0_2.a(i0.g_2.c, g2.b_2.a_2.m, composer, 0)
                    val compositeKeyHash = composer.q().hashCode()
                    val localMap = composer.u()
                    val modifier = g2.g_2.c(g2.h_2.a_2.b, composer)
                    val constructor = h3.g_2.a_2.b_5
                    // If l() returns null, j_2.c() runs and a NullPointerException is thrown
                    // before M() is reached.
                    if (composer.l() == null) {
                        j_2.c()
                        throw NullPointerException()
                    }
                    composer.M()
                    // O(constructor) runs when h() is true, otherwise v(). Both paths are followed
                    // by the same cf.a_2 calls, which pass the measure policy, local map, hash and
                    // modifier.
                    if (composer.h()) {
                        composer.O(constructor)
                    } else {
                        composer.v()
                    }
                    cf.a_2.d(h3.g_2.a_2.f_4, measurePolicy, composer)
                    cf.a_2.d(h3.g_2.a_2.e_4, localMap, composer)
                    cf.a_2.d(h3.g_2.a_2.g, compositeKeyHash, composer)
                    cf.a_2.c(composer, h3.g_2.a_2.h)
                    cf.a_2.d(h3.g_2.a_2.d_4, modifier, composer)

                    SettingsHeader(
                        0,
                        null,
                        l2.o0_2.g(R.string.settings_hide_profile_title, composer),
                        composer
                    )

                    // The Boolean is whether hideProfileState has a value.
                    // HideProfileAnimatedContent reads that value with `!!`.
                    x.u0_2.f(
                        fragment.viewModel.hideProfileState.value != null, null, null, null, null,
                        z1.i_2.c(-1700129232, composer, HideProfileAnimatedContent(fragment)),
                        composer, 1572870, 30
                    )
                    composer.z()
                    // A null isLoading value fails the cast to Boolean.
                    x.u0_2.d(
                        fragment.viewModel.isLoading.value as Boolean, null, null, null, null,
                        HideProfileComposables.loadingContent, composer, 196608, 30
                    )
                } else {
                    composer.P()
                }
            }
            1 -> {
                val composer = p1 as o_2
                val fragment = captured as ComposeDialog

                fragment.renderContent(n1.w0_2.b(1), composer)
            }
            2 -> {
                val fragment = captured as SupportFaqComponents
                fragment.MessagesFromAuthorEmptyFull(n1.w0_2.b(1), p1 as o_2)
            }
            else -> {
                val fragment = captured as MyFeedsFragment
                // p1 is not read in this branch.
                val bundle = p2 as Bundle
                // The flag defaults to false when the key is missing. The isAdded check is needed
                // because parentFragmentManager throws IllegalStateException on a detached
                // fragment.
                if (bundle.getBoolean("extra.OPEN_CREATE_POST", false) && fragment.isAdded) {
                    val dialog = CreatePostRulesDialog()
                    dialog.showDialog(fragment.parentFragmentManager, "RULES_REQUEST_KEY")
                }
            }
        }
        return Unit
    }
}
