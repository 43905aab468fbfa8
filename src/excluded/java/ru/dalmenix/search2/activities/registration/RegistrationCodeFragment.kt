/*
 * Fragment for the registration code step: it shows code-entry hints, the repeat-request delay and
 * validation errors, and sends the entered code. State comes from the RegistrationViewModel shared
 * with the host activity. Observers registered in onViewCreated map that view model's LiveData
 * onto views, and clicks call back into it. For a repeat request, QuasaRex.Miss calls the view
 * model at once; Sms, Voice and Telegram first open SelectSendCodeTypeActivity, and its answer
 * reaches the view model through onActivityResult.
 */
package ru.dalmenix.search2.activities.registration

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentRegistration2CodeBinding
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.activities.EmailSupportClickListener
import ru.dalmenix.search2.data.enums.QuasaRex
import ru.dalmenix.search2.dialogs.AlertDialogFragment
import ru.dalmenix.search2.dialogs.SelectSendCodeTypeActivity
import app.transition.TransitionManager
import ru.dalmenix.search2.setTextWithVisibility
import ru.dalmenix.search2.viewBinding
import ru.dalmenix.search2.widgets.controllers.HtmlTextViewController

class RegistrationCodeFragment : Fragment() {
    /**
     * Used only to open the moderator and FAQ screens from the help and footer clicks.
     */
    private val transition: TransitionManager by ServiceDelegate(TransitionManager::class.java)
    /**
     * Scoped to the activity, so the phone and QuasaRex state set on earlier registration steps
     * are the ones read here.
     */
    private val viewModel: RegistrationViewModel by activityViewModels()
    /**
     * Every use is in onViewCreated or in callbacks it registers, all after onCreateView has
     * returned the inflated layout.
     */
    private val binding: FragmentRegistration2CodeBinding by viewBinding()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_registration_2_code, container, false)
    }

    override fun onResume() {
        // Reapplied on every resume, so the title is restored after SelectSendCodeTypeActivity or
        // another fragment has been on top.
        super.onResume()
        (activity as RegistrationActivity).setTitleRes(R.string.activity_registration_2_code_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both hints start hidden: smsRegistrationHintView is shown only by the Sms branch of
        // updateQuasaRexUi, and codeRequestLimitHintView only when codeRequestLimitLive is true.
        binding.smsRegistrationHintView.isVisible = false
        binding.codeRequestLimitHintView.isVisible = false

        HtmlTextViewController.wrap(binding.codeRequestLimitHintView)
            .setOnLinkClickedListener { EmailSupportClickListener(requireContext()).onClick(binding.codeRequestLimitHintView) }

        binding.helpView.setOnClickListener {
            // activity is null once the fragment is detached, and a click then does nothing.
            activity?.let {
                transition.openWriteToModerator(it)
            }
        }

        // This always uses the SMS wording. updateQuasaRexUi replaces it when the method changes
        // or a repeat event arrives.
        viewModel.phoneLiveFull.observe(viewLifecycleOwner) { phone ->
            binding.bottomHintView.text = getString(
                R.string.fragment_registration_2_code_bottom_hint_fmt,
                phone ?: ""
            )
        }
        viewModel.validationErrorsLive
            .observe(viewLifecycleOwner) { errors -> updateValidationStates(errors ?: setOf()) }
        viewModel.codeReqRepeatEnabledLive.observe(viewLifecycleOwner) {
            // Comparing with true and false separately means a null value hides both views, rather
            // than showing one of them.
            binding.repeatButton.isVisible = it == true
            binding.delayView.isVisible = it == false
        }
        viewModel.codeReqTimeoutLive.observe(viewLifecycleOwner) {
            // The wording is chosen from quasaRexLive at the moment the timeout emits, so a later
            // QuasaRex change shows up in this text only at the next tick. A null timeout is shown
            // as 0.
            if (viewModel.quasaRexLive.value == QuasaRex.Miss) {
                binding.delayView.text =
                    getString(R.string.fragment_registration_2_code_miss_repeat_delay_fmt, it ?: 0L)
            }
            else {
                binding.delayView.text =
                    getString(R.string.fragment_registration_2_code_repeat_delay_fmt, it ?: 0L)
            }
        }
        viewModel.quasaRexLive
            .observe(viewLifecycleOwner) { updateQuasaRexUi() }
        // Rerunning updateQuasaRexUi on this event rewrites the hints even when the QuasaRex value
        // is unchanged.
        viewModel.repeatCodeEvent
            .observe(viewLifecycleOwner) { updateQuasaRexUi() }
        viewModel.codeRequestLimitLive.observe(viewLifecycleOwner) {
            // Every emission hides the SMS hint, even a false one, so it stays hidden until
            // updateQuasaRexUi runs again.
            binding.smsRegistrationHintView.isVisible = false
            binding.codeRequestLimitHintView.isVisible = (it == true)
        }
        binding.repeatButton.setOnClickListener {
            // A null QuasaRex, or any value not listed, makes the click do nothing.
            when (viewModel.quasaRexLive.value) {
                QuasaRex.Miss -> {
                    viewModel.repeatCodeReqByMiss()
                }
                QuasaRex.Sms, QuasaRex.Voice, QuasaRex.Telegram -> {
                    // The chosen type comes back through onActivityResult under this request code.
                    startActivityForResult(
                        Intent(context, SelectSendCodeTypeActivity::class.java),
                        SELECT_REPEAT_CODE_TYPE_REQUEST_CODE
                    )
                }
                else -> {}
            }
        }
        binding.changePhoneView.setOnClickListener {
            // The view model is told first, so the phone step opens with state that has already
            // been reset by changePhone.
            viewModel.changePhone()
            (activity as RegistrationActivity).openFragment(RegistrationPhoneFragment())
        }
        binding.sendButton.setOnClickListener {
            // The code is not checked here. Any problem comes back as codes in
            // validationErrorsLive.
            val code = binding.codeInputView.code
            viewModel.regCode(code)
        }
        binding.footerView.setOnHelpClicked { transition.openFaqSections(requireActivity()) }
    }

    private fun updateValidationStates(errors: Set<Int>) {
        // Cleared first so an earlier message does not stay once its code is gone. The else-if
        // chain gives 23 priority over 24, and 24 over 26: for {24, 26}, only the invalid-code
        // text is shown and no dialog opens.
        binding.codeErrorTextView.setTextWithVisibility("")
        // 23: empty code, 24: invalid code, 26: too many attempts
        if (errors.contains(23)) {
            binding.codeErrorTextView.setTextWithVisibility(getString(R.string.fragment_registration_2_code_error_empty))
        }
        else if (errors.contains(24)) {
            // The invalid-code wording also depends on the QuasaRex value read at this moment.
            if (viewModel.quasaRexLive.value == QuasaRex.Miss) {
                binding.codeErrorTextView.setTextWithVisibility(getString(R.string.fragment_registration_2_code_miss_error_invalid))
            }
            else {
                binding.codeErrorTextView.setTextWithVisibility(getString(R.string.fragment_registration_2_code_error_invalid))
            }
        }
        else if (errors.contains(26)) {
            val dialog = AlertDialogFragment.newInstance(
                AlertDialogFragment.Type.CLICK_TO_SUPPORT,
                getString(R.string.fragment_registration_2_code_error_max_tries)
            )
            // The dialog goes to the activity's fragment manager, not this fragment's, so it is
            // not tied to this fragment's view.
            dialog.show(requireActivity().supportFragmentManager, null)
        }
    }

    private fun updateQuasaRexUi() {
        // Each branch sets the headline, the hint text and the visibility of missCallLayout,
        // bottomHintView and smsRegistrationHintView together. For null or any other value, all of
        // them stay as they were.
        when (viewModel.quasaRexLive.value) {
            QuasaRex.Miss -> {
                binding.missCallText.text =
                getString(R.string.fragment_registration_2_code_bottom_hint_miss_fmt,
                    viewModel.phoneLiveFull.value ?: "")
                binding.enterCodeHeadlineTextView.text =
                    getString(R.string.fragment_registration_2_code_miss_hint)
                binding.missCallLayout.isVisible = true
                binding.bottomHintView.isVisible = false
                binding.smsRegistrationHintView.isVisible = false
            }
            QuasaRex.Sms -> {
                binding.bottomHintView.text =
                    getString(R.string.fragment_registration_2_code_bottom_hint_fmt,
                        viewModel.phoneLiveFull.value ?: "")
                binding.enterCodeHeadlineTextView.text =
                    getString(R.string.fragment_registration_2_code_hint)
                binding.missCallLayout.isVisible = false
                binding.bottomHintView.isVisible = true
                binding.smsRegistrationHintView.isVisible = true
            }
            QuasaRex.Voice -> {
                binding.bottomHintView.text =
                    getString(R.string.fragment_registration_2_code_bottom_hint_voice_fmt,
                        viewModel.phoneLiveFull.value ?: "")
                binding.enterCodeHeadlineTextView.text =
                    getString(R.string.fragment_registration_2_code_voice_hint)
                binding.missCallLayout.isVisible = false
                binding.bottomHintView.isVisible = true
                binding.smsRegistrationHintView.isVisible = false
            }
            QuasaRex.Telegram -> {
                // The two leading spaces matter: the span over index 0 to 1 replaces the first
                // space with the Telegram icon, and the second space separates the icon from the
                // text.
                val str = "  " + getString(R.string.fragment_registration_2_code_bottom_hint_telegram_fmt,
                    viewModel.phoneLiveFull.value ?: "")
                val spanString = SpannableString(str)
                spanString.setSpan(ImageSpan(requireContext(), R.drawable.ic_telegram), 0, 1, 0)
                binding.bottomHintView.text = spanString
                binding.enterCodeHeadlineTextView.text = getString(R.string.fragment_registration_2_just_code_hint)
                binding.missCallLayout.isVisible = false
                binding.bottomHintView.isVisible = true
                binding.smsRegistrationHintView.isVisible = false
            }
            else -> {}
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is acted on, so closing the chooser any other way requests nothing.
        if (requestCode == SELECT_REPEAT_CODE_TYPE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // 1: repeat by SMS, 2: repeat by call
            when (
                data?.getIntExtra(
                    "SELECTED_TYPE_EXTRA",
                    0
                )
            ) {
                1 -> {
                    viewModel.repeatCodeReqBySms()
                }
                2 -> {
                    viewModel.repeatCodeReqByCall()
                }
            }
        }
    }

    companion object {
        /**
         * Matches results from SelectSendCodeTypeActivity in onActivityResult.
         */
        private const val SELECT_REPEAT_CODE_TYPE_REQUEST_CODE = 1
    }
}
