/*
 * Hosts the email-change flow and swaps one child fragment at a time into email_change_frame.
 * state holds the current step, with 0 meaning none is chosen yet. oldEmail, newEmail and
 * emailCode carry the addresses between steps, and all four fields are written to and restored
 * from the saved-instance bundle. On resume it either fetches the user's email through
 * GetUserEmailCommand, whose EmailSuccessCallback receives this fragment, or re-shows the saved
 * step. The new-address and edit-address children report back through their listener interfaces,
 * and both lead to step 3. onConfirmed records the event and shows a toast.
 */
package ru.dalmenix.search2.activities.settings.email_changing

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.dalmenix.search2.dialogs.ToastBuilder
import emailchange.ConfirmEmailFragment
import app.email.EmailSuccessCallback
import io.appmetrica.analytics.impl.ep_2
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.commands.settings.GetUserEmailCommand
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.utils.MetricaRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import app.settings.SettingsFragment

open class EmailChangeFragment : SettingsFragment(), NewEmailFragment.OnNewEmailAcceptedListener,
    EditEmailFragment.OnEditEmailAcceptedListener, EmailChangeConfirmationFragment.OnEmailConfirmedListener {
    /**
     * 0 means no step has been shown yet; 1, 2 and 3 are the steps that showStep creates.
     */
    var state = 0
    var oldEmail: String? = ""
    var newEmail: String? = ""
    var emailCode: String? = ""

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // A missing key gives 0, which makes onResume fetch the user's email again.
            state = savedInstanceState.getInt("CURRENT_STATE", 0)
            // Bundle.getString returns the default for a saved null too. So oldEmail is read without
            // a default, keeping a saved null, which selects the toast chosen in onConfirmed.
            oldEmail = savedInstanceState.getString("OLD_EMAIL")
            newEmail = savedInstanceState.getString("CURRENT_EMAIL", "")
            emailCode = savedInstanceState.getString("EMAIL_CODE", "")
        }
    }

    final override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.settings_email_change_fragment, container, false)
    }

    final override fun onResume() {
        super.onResume()
        // While state is 0, every resume sends the command again. After that, showStep finds the
        // child it already added by its tag and returns without replacing it.
        if (state == 0) {
            val command = GetUserEmailCommand()
            executeCommand(command, true, EmailSuccessCallback(this, this, command))
        } else {
            showStep(state)
        }
    }

    final override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // These keys must match the ones that onCreate reads.
        bundle.putInt("CURRENT_STATE", state)
        bundle.putString("OLD_EMAIL", oldEmail)
        bundle.putString("CURRENT_EMAIL", newEmail)
        bundle.putString("EMAIL_CODE", emailCode)
    }

    /**
     * Only the new address is recorded here, so oldEmail keeps its earlier value, which is the
     * empty string by default.
     */
    final override fun onNewEmailAccepted(email: String) {
        newEmail = email
        showStep(3)
    }

    final override fun onEmailChanged(email: String) {
        newEmail = email
    }

    final override fun onEditEmailAccepted(oldEmail: String, newEmail: String) {
        this.oldEmail = oldEmail
        this.newEmail = newEmail
        showStep(3)
    }

    final override fun onConfirmed() {
        // Posts the metric with the current user's id and true before any activity check, so it is
        // sent even when no toast is shown.
        ServiceLocator.getService(MetricaRepository::class.java).postEmailProvided(ServiceLocator.getService(AuthorizationRepository::class.java).currentUserId(), true)
        // A null oldEmail selects email_changed_bought. Any other value, including the empty
        // default, selects email_confirmed_bought.
        if (oldEmail == null) {
            if (activity != null) {
                val toast = ToastBuilder(activity)
                // Converts 24 dp to pixels for this display. At density 2.0 this gives 48.
                toast.gravity = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics)
                    .toInt()
                toast.duration = Toast.LENGTH_LONG
                toast.message = getString(R.string.email_changed_bought)
                toast.build().show()
            }
        } else {
            if (activity != null) {
                val toast = ToastBuilder(activity)
                toast.gravity = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics)
                    .toInt()
                toast.duration = Toast.LENGTH_LONG
                toast.message = getString(R.string.email_confirmed_bought)
                toast.build().show()
            }
        }

        parentFragmentManager.U()
    }

    // Shows the fragment of the given step (1 - new email, 2 - edit email, 3 - confirmation) unless it is already added
    fun showStep(step: Int) {
        // state is updated even when the step is already present, so the saved state reflects the
        // latest request.
        state = step
        val tag = ep_2.b(step, "F")
        var fragment: Fragment? = childFragmentManager.findFragmentByTag(tag)
        // A child that already has this step's tag means the step is showing, so nothing is added
        // again.
        if (fragment != null) return

        when (state) {
            1 -> fragment = NewEmailFragment()
            2 -> {
                val bundle = Bundle()
                // The edit step receives newEmail as its EMAIL_ARG, and EditEmailFragment shows it
                // as the current address.
                bundle.putString("EMAIL_ARG", newEmail)
                fragment = EditEmailFragment()
                fragment.arguments = bundle
            }
            3 -> {
                // Step 3 needs the new address to be non-null, or this throws NullPointerException.
                // The old address may be null when the user has none yet.
                val oldEmail = this.oldEmail
                val newEmail = this.newEmail!!
                // CODE_ARG is empty, so the confirmation screen opens with an empty code field.
                fragment = ConfirmEmailFragment()
                fragment.arguments = bundleOf(
                    "OLD_EMAIL_ARG" to oldEmail,
                    "EMAIL_ARG" to newEmail,
                    "CODE_ARG" to "",
                )
            }
        }

        // When the fragment is detached, no transaction is committed, although state has already
        // changed.
        if (this.isDetached) return
        val transaction = androidx.fragment.app.a_2(childFragmentManager)
        transaction.f(R.id.email_change_frame, fragment, tag)
        transaction.k()
    }
}
