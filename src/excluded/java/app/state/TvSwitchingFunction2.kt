/*
 * Chooses between two actions by a type fixed at construction. The PhotoFullscreenFragment
 * constructor sets type 0, which draws that fragment's placeholder content. The OptionsFragment
 * constructor sets type 1, which sends an OptionChanged event for an OptionKey and Int pair.
 */
package app.state

import fragments.ComposeFragment
import app.compose4.w0_2
import optionmodels.OptionKey
import optionmodels.OptionsContract
import options.OptionsFragment
import app.runtime.o_2

/**
 * Two-argument function whose behaviour is selected by [type].
 */
class TvSwitchingFunction2 : en.n_2 {

    /**
     * Only the two constructors set type, so it always matches the class of fragment.
     */
    val type: Int
    val fragment: ComposeFragment

    constructor(fragment: PhotoFullscreenFragment, @Suppress("UNUSED_PARAMETER") flags: Int) {
        type = 0
        this.fragment = fragment
    }

    constructor(fragment: OptionsFragment) {
        type = 1
        this.fragment = fragment
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        when (type) {
            0 -> {
                val photoFragment = fragment as PhotoFullscreenFragment
                val composer = first as o_2
                photoFragment.placeholderContent(w0_2.b(1), composer)
            }
            else -> {
                val optionsFragment = fragment as OptionsFragment
                val key = first as OptionKey
                val value = second as Int
                optionsFragment.viewModel.onEvent(OptionsContract.Event.OptionChanged(key, value))
            }
        }
        return Unit
    }
}
