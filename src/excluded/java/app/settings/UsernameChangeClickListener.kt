package app.settings

import android.view.View
import payments.MoneyDialog
import ru.dalmenix.search.R

/**
 * Implements a username change click listener
 */


class UsernameChangeClickListener(@JvmField val fragment: UsernameSettingsFragment) : View.OnClickListener {
    /**
     * MAIN
     */

    override fun onClick(view: View?) {
        // Clicks that arrive after the view is destroyed do nothing.
        if (fragment.view == null) {
            return
        }

        // Need payment?
        val mayChangeUserNameFree = fragment.viewModel().profileInfo.mayChangeUserNameFree

        // Free changes skip the price and balance checks entirely.
        if (!mayChangeUserNameFree) {
            // Without prices the cost is unknown, so an error is shown and nothing is sent.
            if (fragment.prices == null) {
                // In case somehow the prices weren't loaded
                fragment.profileController.showErrorResource(fragment.requireActivity(), R.string.settings_change_username_can_t_retrieve_price)

                return
            }

            // Only the first changeUserName price counts; a balance below it opens the money
            // dialog for the shortfall, while an equal balance passes.
            if (fragment.viewModel().profileInfo.balance < fragment.prices!!.changeUserName[0].cost) {
                MoneyDialog.newInstance(MoneyDialog.Type.SERVICE, fragment.prices!!.changeUserName[0].cost - fragment.viewModel().profileInfo.balance, null).show(fragment.parentFragmentManager, null)

                return
            }
        }

        val text = fragment.binding.usernameInput.text
        // usernameValidator must be set by now; the free flag is passed on.
        fragment.usernameValidator!!.changeUserName(text, mayChangeUserNameFree)
    }
}
