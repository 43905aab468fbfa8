/*
 * Collects the data needed to restore a password, either an email or a phone number plus birth
 * year, checks it locally and passes the request to a view model shared with the host activity. A
 * boolean flag picks which of the two layouts is visible. It is restored from the saved bundle in
 * onCreate, before onViewCreated applies it. Error events from the view model become dialogs: a
 * specific error code gives a validation dialog, an error text containing an email gives a support
 * dialog, and any other error goes to the transition manager. The country is pushed into the phone
 * input once, and only on first creation.
 */
package ru.dalmenix.search2.activities.restorepassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import java.util.Locale
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentRestorePasswordInputBinding
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.dialogs.AlertDialogFragment
import ru.dalmenix.search2.isContainsEmail
import app.transition.TransitionManager
import ru.dalmenix.search2.common.viewBinding
import ru.dalmenix.search2.wrapEmails

private const val BY_EMAIL_STATE: String = "BY_EMAIL_STATE"

class RestorePasswordInputFragment : Fragment() {
    private val viewModel: RestorePasswordViewModel by activityViewModels()
    private val binding: FragmentRestorePasswordInputBinding by viewBinding()
    private val transition: TransitionManager by ServiceDelegate(TransitionManager::class.java)
    /**
     * False by default, so the phone layout shows first; only the two switch methods change it.
     */
    private var byEmailState: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(
            R.layout.fragment_restore_password_input,
            container,
            false
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation the bundle is null, so the field keeps false; after recreation it
        // takes the saved value.
        byEmailState = savedInstanceState?.getBoolean(BY_EMAIL_STATE) ?: byEmailState
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(BY_EMAIL_STATE, byEmailState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before any click so the visible layout matches a restored flag.
        setByEmailStateLayouts()
        binding.switchToRestoreByEmailView.setOnClickListener { switchToEmailLayout() }
        binding.switchToRestoreByPhoneView.setOnClickListener { switchToPhoneLayout() }
        binding.restorePasswordByEmailView.setOnClickListener { restoreByEmail() }
        binding.restorePasswordByPhoneView.setOnClickListener { restoreByPhone() }
        setViewModelObservers(savedInstanceState)
    }

    private fun restoreByEmail() {
        val email = binding.emailView.text.trim().lowercase(Locale.ROOT)
        if (email.isEmpty()) {
            binding.emailView.error = getString(R.string.restore_password_empty_email_error)
            return
        }
        viewModel.requestEmailRestore(email)
    }

    private fun restoreByPhone() {
        val phone = binding.phoneInputView.getCompletePhone()
        // -1 stays as the marker for a year that could not be parsed.
        var year = -1
        var hasError = false
        try {
            // Empty or non-numeric text throws and is swallowed, leaving -1; "1985" gives 1985.
            year = binding.birthYearView.text.toInt()
        } catch (ignore: Exception) {
        }
        // Both checks run before returning so both fields can show their errors at the same time.
        if (!binding.phoneInputView.isValid) {
            binding.phoneInputView.setError(getString(R.string.restore_password_empty_phone_error))
            hasError = true
        }
        // Only negative values are rejected, so a typed "-5" fails here while 0 passes.
        if (year < 0) {
            binding.birthYearView.error = getString(R.string.restore_password_empty_year_error)
            hasError = true
        }
        if (hasError) {
            return
        }
        viewModel.requestPhoneRestore(phone, year)
    }

    private fun setByEmailStateLayouts() {
        if (byEmailState) {
            binding.restoreByEmailLayout.visibility = View.VISIBLE
            binding.restoreByPhoneLayout.visibility = View.GONE
        } else {
            binding.restoreByEmailLayout.visibility = View.GONE
            binding.restoreByPhoneLayout.visibility = View.VISIBLE
        }
    }

    private fun setViewModelObservers(savedInstanceState: Bundle?) {
        // The checks run in a fixed order: the error code first, then an email inside the text,
        // then the generic handler.
        viewModel.getEmailRestoreErrorEvent().observe(viewLifecycleOwner) { error ->
            // 102: the server rejected the email
            if (error != null && error.hasError(102)) {
                showInvalidEmailError()
                return@observe
            }
            // A null error skips both special cases and reaches showFragmentError as null.
            val errorText = error?.firstErrorText
            if (errorText != null && errorText.isContainsEmail()) {
                showTextToSupportError(errorText)
                return@observe
            }
            transition.showFragmentError(this, error)
        }
        viewModel.getPhoneRestoreErrorEvent().observe(viewLifecycleOwner) { error ->
            // 101: the server rejected the phone
            if (error != null && error.hasError(101)) {
                showInvalidPhoneError()
                return@observe
            }
            val errorText = error?.firstErrorText
            if (errorText != null && errorText.isContainsEmail()) {
                showTextToSupportError(errorText)
                return@observe
            }
            transition.showFragmentError(this, error)
        }
        // After recreation this is skipped, so the phone input is not reset from the view model.
        if (savedInstanceState == null) {
            viewModel.country.observe(viewLifecycleOwner, object : Observer<Country> {
                override fun onChanged(value: Country) {
                    // The observer removes itself on the first value delivered, so later country
                    // changes never reach the input.
                    viewModel.country.removeObserver(this)
                    binding.phoneInputView.setCountry(value)
                }
            })
        }
    }

    private fun showInvalidEmailError() {
        // Events may arrive while the fragment is detached, and getString would then throw for
        // lack of a context.
        if (context == null) {
            return
        }
        val message = getString(R.string.restore_password_email_validation_error)
        val dialog = AlertDialogFragment.newInstance(dialogText = message)
        dialog.show(parentFragmentManager, null)
    }

    private fun showInvalidPhoneError() {
        if (context == null) {
            return
        }
        val message = getString(R.string.restore_password_phone_validation_error)
        val dialog = AlertDialogFragment.newInstance(dialogText = message)
        dialog.show(parentFragmentManager, null)
    }

    private fun showTextToSupportError(message: String) {
        if (context == null) {
            return
        }
        val spannedMessage =
            message.wrapEmails(getString(R.string.restore_password_email_link_pattern))
        val dialog =
            AlertDialogFragment.newInstance(AlertDialogFragment.DialogType.CLICK_TO_SUPPORT, spannedMessage)
        // Unlike the validation dialogs, this one is shown on the activity's fragment manager.
        dialog.show(requireActivity().supportFragmentManager, null)
    }

    private fun switchToEmailLayout() {
        // Only visibility changes, so text typed into the hidden layout is kept for a later switch
        // back.
        byEmailState = true
        setByEmailStateLayouts()
    }

    private fun switchToPhoneLayout() {
        byEmailState = false
        setByEmailStateLayouts()
    }
}
