/*
 * Holds a fragment and an integer type and acts as a two-argument function that either builds the
 * fullscreen photo screen or forwards an options choice. Type 0 reads the photo fragment's image
 * state and, when it is present, emits a TopBar titled with a page position and then a weighted
 * pager whose pages are PhotoPagerItem instances. Any other type treats the arguments as a
 * ChoiceKey and an Int and sends a ChoiceChanged event to the options fragment's view model. The
 * fragment must match the type, because each branch casts it and a mismatch throws
 * ClassCastException.
 */
package app.state

import fragments.ComposeFragment
import i0.c0_2
import i0.c2_2
import i0.j3_2
import l2.o0_2
import app.graphics.h1_2
import o0.f0_2
import o0.g1_2
import optionmodels.ChoiceKey
import optionmodels.OptionsContract
import options.OptionsFragment
import app.runtime.o_2
import ru.dalmenix.search.R
import topbar.TopBar

/**
 * Two-argument function whose behaviour is selected by [type].
 */
class PhotoSwitchingFunction2(val fragment: ComposeFragment, val type: Int) : en.n_2 {

    /**
     * Returns Unit in every case, and how first and second are read depends only on type.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (type) {
            0 -> {
                val photoFragment = fragment as PhotoFullscreenFragment
                val composer = first as o_2
                val changed = second as Int
                // w receives the low bit of changed and whether its two low bits differ from 2.
                // For example, changed = 2 passes 0 and false, and changed = 3 passes 1 and true.
                // When w returns false the body is skipped and only P runs.
                if (composer.w(changed and 1, (changed and 3) != 2)) {
                    val value = photoFragment.viewModel.imageState.value as SupportViewModel.ImageState?
                    if (value == null) {
                        composer.Y(-10223936)
                    } else {
                        composer.Y(-10223935)
                        val modifier = j3_2.c
                        val measurePolicy = c0_2.a(i0.g_2.c, g2.b_2.a_2.m, composer, 0)
                        val compoundKeyHash = composer.q().hashCode()
                        val localMap = composer.u()
                        val materialized = g2.g_2.c(modifier, composer)
                        val factory = h3.g_2.a_2.b_5
                        // When l returns null, this calls p1.j_2.c and throws
                        // NullPointerException, so the steps below run only with a non-null
                        // result.
                        if (composer.l() == null) {
                            p1.j_2.c()
                            throw NullPointerException()
                        }
                        composer.M()
                        // h decides whether O runs with the factory or v runs. Exactly one of them
                        // runs before the five cf.a_2 calls.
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
                        val initialPage = value.initialIndex
                        val valueChanged = composer.I(value)
                        var pageCount = composer.G()
                        val empty = o_2.a_2.a
                        if (valueChanged || pageCount === empty) {
                            // This object is later cast to Function0 and handed to g1_2.b with
                            // initialIndex as the starting page.
                            pageCount = SwitchingFunction0(0, value)
                            composer.x(pageCount)
                        }
                        val formatArgs = arrayOfNulls<Any>(2)
                        val pagerState = g1_2.b(initialPage, pageCount as Function0<*>, composer, 0, 2)
                        val background = h1_2.d
                        val contentColor = h1_2.i
                        // The title takes pagerState.k() plus one and the image count. For
                        // example, k() = 0 with 5 images gives the arguments 1 and 5.
                        formatArgs[0] = pagerState.k() + 1
                        formatArgs[1] = value.images.size
                        val title = o0_2.h(R.string.photo_fullscreen_index, formatArgs, composer)
                        val fragmentChanged = composer.I(photoFragment)
                        var onBack = composer.G()
                        // The goBack reference is cached the same way but keyed on the fragment,
                        // so TopBar gets the same callback object while the fragment is unchanged.
                        if (fragmentChanged || onBack === empty) {
                            val goBack = photoFragment::goBack
                            composer.x(goBack)
                            onBack = goBack
                        }
                        @Suppress("UNCHECKED_CAST")
                        TopBar(title, 0.0f, background, 0L, contentColor, null, 0, false, onBack as () -> Unit, null, null, composer, 24960, 0, 1770)
                        val pageSpacing = 8f
                        val fillWidth = j3_2.d(g2.h_2.a_2.b, 1.0f)
                        if (!(1.0f > 0.0)) {
                            j0.a_2.a("invalid weight; must be greater than zero")
                        }
                        val weighted = fillWidth.J1(c2_2(1.0f, true))
                        // Every page is rendered by a PhotoPagerItem built from the same state,
                        // which indexes value.images by the page number.
                        val pageContent = z1.i_2.c(-231728139, composer, PhotoPagerItem(value))
                        f0_2.a(pagerState, weighted, null, null, 0, pageSpacing, g2.b_2.a_2.k, null, false, null, null, null, pageContent, composer,
                            1769472, 24576, 16284)
                        composer.z()
                    }
                    composer.S()
                } else {
                    composer.P()
                }
            }
            else -> {
                // Every type other than 0 lands here, so the fragment must then be an
                // OptionsFragment.
                val optionsFragment = fragment as OptionsFragment
                val key = first as ChoiceKey
                val value = second as Int
                optionsFragment.viewModel.onEvent(OptionsContract.Event.ChoiceChanged(key, value))
            }
        }
        return Unit
    }
}
