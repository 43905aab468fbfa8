/*
 * Lets the user request a password restore either by email or by phone with a numeric code,
 * switching between two containers with a byEmail flag that survives recreation. Clicks on the
 * form validate the input and pass it to an activity-scoped RestorePasswordViewModel. Error events
 * coming back are turned into dialogs or sent to ScreenNavigator.showFragmentError. The form
 * binding is built lazily from the fragment's view by ViewBindingLazy and dropped when the view
 * lifecycle is destroyed, so it can only be read while a view exists.
 */
package ui.restorepassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.delegates.ServiceDelegate
import app.delegates.isEmailAddress
import app.delegates.wrapEmails
import app.services.ScreenNavigator
import app.ui.binding.PhoneInputFormBinding
import resources.R
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordViewModel
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.dialogs.AlertDialogFragment
import java.util.Locale

/**
 * Фрагмент восстановления пароля по email или по телефону
 */
class RestorePasswordFragment : Fragment() {

    /**
     * Resolved through ServiceDelegate and used only for errors that are not turned into dialogs.
     */
    private val transition: ScreenNavigator by ServiceDelegate(ScreenNavigator::class.java)
    /**
     * Id 0 makes the binding use the fragment's root view; reading it before onCreateView has
     * returned a view throws.
     */
    private val binding by ViewBindingLazy(this, 0)
    /**
     * Scoped to the host activity, so its state and events outlive this fragment's view.
     */
    private val viewModel: RestorePasswordViewModel by activityViewModels()

    /**
     * True shows firstContainer and false shows secondContainer; the default false opens the
     * screen on the phone form.
     */
    private var byEmail: Boolean = false

    /**
     * Trims and lowercases with Locale.ROOT so the result does not depend on the device language;
     * " User@Mail " becomes "user@mail". Empty input sets a field error and stops before any
     * request.
     */
    private fun submitEmail() {
        val email = binding.emailInput.getText().trim().lowercase(Locale.ROOT)
        val isEmpty = email.isEmpty()
        if (isEmpty) {
            binding.emailInput.setError(getString(R.string.error_field_empty))
        }
        if (isEmpty) return
        viewModel.requestEmailRestore(email)
    }

    private fun submitPhone() {
        val phone = binding.phoneInput.getCompletePhone()
        // Empty or non-numeric text becomes -1, so it fails the code < 0 check below just like any
        // negative number.
        val code = binding.nameInput.getText().toIntOrNull() ?: -1

        // Both checks run before returning, so errors on both fields are shown at once rather than
        // one at a time.
        var isError = false
        if (!binding.phoneInput.isValid()) {
            isError = true
            binding.phoneInput.setError(getString(R.string.restore_password_error_phone))
        }
        if (code < 0) {
            isError = true
            binding.nameInput.setError(getString(R.string.restore_password_error_password))
        }
        if (isError) return
        viewModel.requestPhoneRestore(phone, code)
    }

    private fun updateTabs() {
        if (byEmail) {
            binding.firstContainer.isVisible = true
            binding.secondContainer.isVisible = false
        } else {
            binding.firstContainer.isVisible = false
            binding.secondContainer.isVisible = true
        }
    }

    /**
     * Наблюдение за ViewModel
     */
    private fun observeViewModel(savedInstanceState: Bundle?) {
        // Error code 102 is checked first; an error whose first text is an email address gets a
        // support dialog with that text; anything else, including a null error, goes to
        // showFragmentError.
        viewModel.getEmailRestoreErrorEvent().observe(viewLifecycleOwner) { error ->
            when {
                error?.hasError(102) == true -> {
                    showUnavailableDialog()
                }
                error != null && error.getFirstErrorText()?.isEmailAddress() == true -> {
                    showSupportDialog(error.getFirstErrorText())
                }
                else -> {
                    transition.showFragmentError(this, error)
                }
            }
        }

        // Same mapping as for email, but keyed on error code 101 and a different dialog.
        viewModel.getPhoneRestoreErrorEvent().observe(viewLifecycleOwner) { error ->
            when {
                error?.hasError(101) == true -> {
                    showNotAvailableDialog()
                }
                error != null && error.getFirstErrorText()?.isEmailAddress() == true -> {
                    showSupportDialog(error.getFirstErrorText())
                }
                else -> {
                    transition.showFragmentError(this, error)
                }
            }
        }

        // The country is applied only on first creation, so after recreation the phone input is
        // not reset to the view model's country; the observer removes itself on its first value,
        // so only one value is ever applied.
        if (savedInstanceState == null) {
            viewModel.getCountry().observe(
                viewLifecycleOwner,
                object : Observer<Country> {
                    override fun onChanged(value: Country) {
                        viewModel.getCountry().removeObserver(this)
                        binding.phoneInput.setCountry(value)
                    }
                },
            )
        }
    }

    private fun showUnavailableDialog() {
        // Skipped when detached, since getString needs a context.
        if (context == null) return

        val dialog = AlertDialogFragment.newInstance(
            message = getString(R.string.restore_password_error_email),
        )
        dialog.show(parentFragmentManager, null)
    }

    private fun showNotAvailableDialog() {
        if (context == null) return
        val dialog = AlertDialogFragment.newInstance(
            message = getString(R.string.session_restore_password_not_found),
        )
        dialog.show(parentFragmentManager, null)
    }

    private fun showSupportDialog(message: String) {
        if (context == null) return
        val dialog = AlertDialogFragment.newInstanceWithType(
            AlertDialogFragment.DialogType.CLICK_TO_SUPPORT,
            wrapEmails(
                message,
                getString(R.string.auth_support_email)
            )
        )
        // Uses the activity's fragment manager, not parentFragmentManager as the other two dialogs
        // do.
        dialog.show(requireActivity().supportFragmentManager, null)
    }

    private fun showEmailTab() {
        byEmail = true
        updateTabs()
    }

    private fun showPhoneTab() {
        byEmail = false
        updateTabs()
    }

    /**
     * Восстановление вкладки по сохраненному состоянию
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the current field when there is no saved bundle, so the default tab
        // applies on first creation.
        byEmail = savedInstanceState?.getBoolean(BY_EMAIL_STATE) ?: byEmail
    }

    /**
     * Формирование макета экрана
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_restore_password_input, container, false)
    }

    /**
     * Сохранение текущей вкладки
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under BY_EMAIL_STATE so onCreate can bring back the same tab after recreation.
        outState.putBoolean(BY_EMAIL_STATE, byEmail)
    }

    /**
     * Установка обработчиков для компонентов экрана
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Applied before the listeners so the visible container matches the byEmail value restored
        // in onCreate.
        updateTabs()
        // noticeText and footerText switch tabs; submitButton sends the email request and
        // cancelButton the phone request.
        binding.noticeText.setOnClickListener { showEmailTab() }
        binding.footerText.setOnClickListener { showPhoneTab() }
        binding.submitButton.setOnClickListener { submitEmail() }
        binding.cancelButton.setOnClickListener { submitPhone() }
        // Given the bundle so the country is only seeded on first creation.
        observeViewModel(savedInstanceState)
    }


    /**
     * Caches one PhoneInputFormBinding per view lifecycle; the nested observer clears it, so a new
     * view gets a fresh binding on the next read.
     */
    private class ViewBindingLazy : Lazy<PhoneInputFormBinding> {

        private val fragment: Fragment
        private val id: Int

        private var binding: PhoneInputFormBinding? = null

        constructor(fragment: Fragment, id: Int) {
            this.fragment = fragment
            this.id = id
        }

        override fun isInitialized(): Boolean = binding != null


        override val value: PhoneInputFormBinding
            get() {
                // Checked on every read, so access while no view exists fails here even if a
                // binding is still cached.
                if (fragment.view == null) {
                    throw IllegalArgumentException("viewBinding on null view")
                }
                if (binding == null) {
                    // Сброс привязки при уничтожении view фрагмента
                    val observer = ViewBindingLifecycleObserver(
                        fragment,
                        this
                    )
                    // Tied to the current viewLifecycleOwner before the binding is made, so
                    // destroying that view resets the cache.
                    fragment.viewLifecycleOwner.lifecycle.addObserver(observer)

                    // Id 0 binds the root view; any other id binds the child found with it, and
                    // findViewById gives null if no such child exists.
                    val view = when (id) {
                        0 -> fragment.view
                        else -> fragment.view!!.findViewById<View>(id)
                    }
                    // Calls the static method a(View) on PhoneInputFormBinding by reflection with
                    // a null receiver and casts the result.
                    val m = PhoneInputFormBinding::class.java.getMethod(
                        "a",
                        View::class.java,
                    )
                    binding = m.invoke(
                        null,
                        view
                    ) as PhoneInputFormBinding
                }
                return binding!!
            }

        private class ViewBindingLifecycleObserver internal constructor(
            private val fragment: Fragment,
            private val viewBindingLazy: ViewBindingLazy,
        ) : DefaultLifecycleObserver {

            /**
             * Removes itself and empties the cache, so the next read after a new view builds a new
             * binding.
             */
            override fun onDestroy(owner: LifecycleOwner) {
                fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
                viewBindingLazy.binding = null
            }
        }
    }

    companion object {

        /** Ключ для хранения текущей вкладки */
        private const val BY_EMAIL_STATE = "BY_EMAIL_STATE"
    }
}
