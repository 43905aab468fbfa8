/*
 * Runs the code-entry step of registration. It shares a RegistrationViewModel with the host
 * activity and turns that model's LiveData into text and visibility changes on the bound views.
 * Phone number, resend state, countdown seconds, the QuasaRex method and error sets come in
 * through observers. Taps go back out as resendCode, confirmCode or cancelRegistration calls, or
 * as screens opened by the navigator. Several observers write the same views (headerText,
 * footerText), so whichever fires last decides what shows; updateMethodHint rebuilds these views
 * from the current method whenever the method or a retry event changes.
 */
package app.registration

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.binding.CodeVerificationBinding
import app.delegates.ServiceDelegate
import delegates.setTextOrHide
import delegates.viewBinding
import resources.Drawables
import resources.Layouts
import resources.Strings
import ru.dalmenix.search2.activities.ContactSupportClickListener
import ru.dalmenix.search2.activities.registration.RegistrationActivity
import ru.dalmenix.search2.data.enums.QuasaRex
import ru.dalmenix.search2.dialogs.AlertDialogFragment
import app.services.ScreenNavigator
import text.TextSpanHelper

class RegistrationCodeFragment : Fragment() {
    /**
     * Read through the property delegate when a click handler first touches it, not when the
     * fragment is constructed.
     */
    private val transition by ServiceDelegate(ScreenNavigator::class.java)

    /**
     * Every use sits in onViewCreated, in click listeners set there, or in observers tied to
     * viewLifecycleOwner, so reads stay within the view's lifetime.
     */
    private val binding: CodeVerificationBinding by viewBinding()
    /**
     * activityViewModels scopes this model to the host activity, so other fragments of that
     * activity see the same phoneNumberData and other state.
     */
    private val viewModel: RegistrationViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated by id here; binding is first read in onViewCreated.
        return inflater.inflate(Layouts.fragmentRegistrationCode, container, false)
    }

    /**
     * Sets the title on every resume; the cast throws ClassCastException if any activity other
     * than RegistrationActivity hosts this fragment.
     */
    override fun onResume() {
        super.onResume()
        (activity as RegistrationActivity).setScreenTitle(Strings.registrationTitle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both views start hidden; the duplicateError observer and updateMethodHint turn them on
        // later.
        binding.footerText.visibility = View.GONE
        binding.errorText.visibility = View.GONE
        // A link tap inside errorText opens contact support, with errorText passed as the clicked
        // view.
        TextSpanHelper.attach(binding.errorText).setOnLinkClickListener {
            ContactSupportClickListener(requireContext()).onClick(binding.errorText)
        }

        binding.captionText.setOnClickListener {
            // activity?.also skips navigation if the fragment is no longer attached.
            activity?.also {
                transition.openFenbefenScreen(it)
            }
        }

        viewModel.phoneNumberData.observe(viewLifecycleOwner) { phone ->
            val fullText = getString(Strings.smsCodeSentFormat)
            // A null phone is formatted as an empty string; updateMethodHint may overwrite
            // headerText afterwards with method-specific text.
            binding.headerText.text = fullText.format(phone ?: "")
        }

        viewModel.validationErrors.observe(viewLifecycleOwner) { errors ->
            showErrors(errors ?: emptySet())
        }

        viewModel.canResend.observe(viewLifecycleOwner) { canResend ->
            binding.counterText.visibility = if (canResend == true) View.VISIBLE else View.GONE
            binding.timerText.visibility = if (canResend == false) View.VISIBLE else View.GONE
        }

        viewModel.secondsLeft.observe(viewLifecycleOwner) { seconds ->
            val fullText = if (viewModel.quasaRex.value == QuasaRex.Miss) getString(Strings.missedCallTimerFormat) else getString(Strings.codeTimerFormat)
            binding.timerText.text = fullText.format((seconds ?: 0L).toString())
        }

        // The method and a retry event both trigger the same refresh, because header and resend
        // texts depend on the method.
        viewModel.quasaRex.observe(viewLifecycleOwner) {
            updateMethodHint()
        }
        viewModel.codeRetryEvent.observe(viewLifecycleOwner) {
            updateMethodHint()
        }

        viewModel.duplicateError.observe(viewLifecycleOwner) { duplicateError ->
            binding.footerText.visibility = View.GONE
            binding.errorText.visibility = if (duplicateError == true) View.VISIBLE else View.GONE
        }

        binding.counterText.setOnClickListener {
            viewModel.resendCode()
        }

        // offer to change number
        binding.subtitleText.setOnClickListener {
            // Cancels in the view model before replacing this screen with a new
            // RegistrationPhoneFragment.
            viewModel.cancelRegistration()
            (activity as RegistrationActivity).showFragment(RegistrationPhoneFragment())
        }

        // confirm button
        binding.confirmButton.setOnClickListener {
            // The code is read at tap time, so it is whatever codeInput holds at that moment.
            val enteredCode = binding.codeInput.getCode()
            viewModel.confirmCode(enteredCode)
        }

        // help
        binding.footerWidget.setOnHelpClicked {
            transition.openDialogsScreen(requireActivity())
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with RESULT_OK enters this branch.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The selected method is parsed from the result but not applied here
            val selectedMethodStr = data?.getStringExtra("SELECTED_METHOD_EXTRA")
            // An unknown method name gives null through runCatching instead of throwing
            // IllegalArgumentException.
            val selectedMethod = selectedMethodStr?.let { methodName ->
                runCatching { QuasaRex.valueOf(methodName) }.getOrNull()
            }
        }
    }

    /**
     * Miss puts its text in messageText inside contentLayout and hides headerText; every other
     * handled method writes headerText and hides contentLayout.
     */
    private fun updateMethodHint() {
        when (viewModel.quasaRex.value) {
            QuasaRex.Sms -> {
                val smsStr = getString(Strings.smsCodeSentFormat)
                binding.headerText.text = smsStr.format(viewModel.phoneNumberData.value ?: "")
                binding.resendText.text = getString(Strings.smsResendText)
                binding.contentLayout.visibility = View.GONE
                binding.headerText.visibility = View.VISIBLE
                binding.footerText.visibility = View.VISIBLE
            }
            QuasaRex.Miss -> {
                val missStr = getString(Strings.missedCallCodeFormat)
                binding.messageText.text = missStr.format(viewModel.phoneNumberData.value ?: "")
                binding.resendText.text = getString(Strings.missedCallResendText)
                binding.contentLayout.visibility = View.VISIBLE
                binding.headerText.visibility = View.GONE
                binding.footerText.visibility = View.GONE
            }
            QuasaRex.Voice -> {
                val voiceStr = getString(Strings.voiceCodeFormat)
                binding.headerText.text = voiceStr.format(viewModel.phoneNumberData.value ?: "")
                binding.resendText.text = getString(Strings.voiceResendText)
                binding.contentLayout.visibility = View.GONE
                binding.headerText.visibility = View.VISIBLE
                binding.footerText.visibility = View.GONE
            }
            QuasaRex.Telegram -> {
                val telegramStr = getString(Strings.telegramCodeSentFormat)
                // the leading spaces leave room for the icon span
                val text = SpannableString("  ${telegramStr.format(viewModel.phoneNumberData.value ?: "")}")
                val icon = ImageSpan(requireContext(), Drawables.telegramIcon)
                // The span covers index 0 only, so the first space becomes the icon and the second
                // remains as a gap; flag 0 passes no span flags.
                text.setSpan(icon, 0, 1, 0)
                binding.headerText.text = text
                binding.resendText.text = getString(Strings.telegramResendText)
                binding.contentLayout.visibility = View.GONE
                binding.headerText.visibility = View.VISIBLE
                binding.footerText.visibility = View.GONE
            }

            // Viber and null change nothing, so whatever the last handled method set stays on
            // screen.
            QuasaRex.Viber, null -> Unit
        }
    }

    /**
     * Clears the error text, then shows at most one message. Codes are checked in a fixed order,
     * so a set holding both 23 and 24 shows only the 23 message.
     */
    private fun showErrors(errors: Set<Int>) {
        setTextOrHide(binding.codeErrorTextView, "")
        if (errors.contains(23)) {
            setTextOrHide(binding.codeErrorTextView, getString(Strings.codeErrorText))
        } else if (errors.contains(24)) {
            // For code 24 the text depends on the method: Miss gets its own message.
            if (viewModel.quasaRex.value == QuasaRex.Miss) {
                setTextOrHide(binding.codeErrorTextView, getString(Strings.missedCallCodeErrorText))
            } else {
                setTextOrHide(binding.codeErrorTextView, getString(Strings.codeRetryErrorText))
            }
        } else if (errors.contains(26)) {
            // Code 26 opens a support dialog and leaves codeErrorTextView cleared; each emission
            // containing 26 shows a new dialog.
            AlertDialogFragment
                    .newInstance(AlertDialogFragment.DialogType.CLICK_TO_SUPPORT, getString(Strings.contactSupportErrorText))
                    .show(requireActivity().supportFragmentManager, null)
        }
    }
}
