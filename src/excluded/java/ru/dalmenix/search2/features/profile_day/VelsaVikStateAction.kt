/*
 * Maps each VelsaVikState subtype to one dialog or error display on the fragment. Dialogs are
 * shown on the fragment's child fragment manager. VelsaVikSideEffectHandler builds it, so invoke
 * runs only once the view lifecycle is resumed.
 */
package ru.dalmenix.search2.features.profile_day

import extensions.showDialog
import app.transition.TransitionManager
import ru.dalmenix.search.R
import ru.dalmenix.search2.dialogs.MessageDialog
import app.dialog.DismissibleDialogFragment
import app.dialog.ProfileLimitDialog

/**
 * Performs the one-off UI reaction for a VelsaVikState. Loading does nothing.
 */
class VelsaVikStateAction(private val state: VelsaVikViewModel.VelsaVikState, private val fragment: VelsaVikFragment) : Function0<Unit> {
    override fun invoke() {
        when (state) {
            is VelsaVikViewModel.VelsaVikState.PromoProfile -> {
                DismissibleDialogFragment.newInstance(DismissibleDialogFragment.PromoType.PROMO_PROFILE, "").showDialog(fragment.childFragmentManager, null)
            }
            is VelsaVikViewModel.VelsaVikState.Error -> {
                val error = state.error
                // An Error whose error is null shows nothing.
                if (error != null) {
                    // When retry is false, the error is shown through the retry helper. When retry
                    // is true, requireRetry is only called and TransitionManager handles the
                    // error.
                    if (!state.retry) {
                        fragment.requireRetry().showFragmentError(fragment, error)
                    } else {
                        fragment.requireRetry()
                        TransitionManager.handleFragmentError(fragment, error)
                    }
                }
            }
            is VelsaVikViewModel.VelsaVikState.Loading -> {
                Unit // no-op
            }
            is VelsaVikViewModel.VelsaVikState.Service -> {
                // The state's text and the fixed "profile_day" string are passed to the limit
                // dialog.
                val dialog = ProfileLimitDialog.newInstance(ProfileLimitDialog.Kind.SERVICE, state.text, "profile_day")
                dialog.showDialog(fragment.childFragmentManager, null)
            }
            is VelsaVikViewModel.VelsaVikState.NoItems -> {
                MessageDialog.newInstance(null, fragment.getString(R.string.fragment_profile_day_by_city_no_items), 3).showDialog(fragment.childFragmentManager, null)
            }
        }
    }
}
