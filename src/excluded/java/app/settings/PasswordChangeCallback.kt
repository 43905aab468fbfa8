/*
 * Handles the outcome of a password change request for a PasswordFragment. On success it asks the
 * host MainBaseActivity to refresh the profile and counters, shows a long toast, and then pops the
 * back stack. On failure it passes the TaborError to the fragment's userService. Both paths return
 * at once if the fragment is no longer added.
 */
package app.settings

import android.util.TypedValue
import android.widget.Toast
import ru.dalmenix.search2.dialogs.ToastBuilder
import app.main.MainBaseActivity
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError

class PasswordChangeCallback(val fragment: PasswordFragment) : CoreTaborClient.BaseCallback() {
    override fun onSuccess() {
        // The cast to MainBaseActivity and the resources lookup below need an attached fragment,
        // so an unadded fragment exits here before reaching them.
        if (!fragment.isAdded) return
        (fragment.activity as MainBaseActivity).refreshProfileAndCounters()

        fragment.activity?.also { activity ->
            val toast = ToastBuilder(activity).apply {
                // 24dp is converted to pixels for this display and truncated to an Int before
                // being assigned to gravity.
                gravity = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 24.0f, fragment.resources.displayMetrics
                ).toInt()
                duration = Toast.LENGTH_LONG
                message = fragment.getString(R.string.password_changed_bought)
            }
            toast.build().show()
        }
        fragment.parentFragmentManager.popBackStack()
    }

    override fun onFailure(error: TaborError) {
        if (!fragment.isAdded) return
        fragment.userService.showActivityError(fragment.requireActivity(), error)
    }
}
