/*
 * Runs the password-restore screen where the user types a received code, working off the state and
 * events of a view model shared with the host activity. Typed codes go to submitCode after an
 * empty-input check, and error events from the view model come back as text under the input. A
 * main-thread loop re-reads stateContext once a second to relabel the resend button and enable it
 * when the countdown ends. Pressing resend starts a phone-restore check, a direct request, or a
 * picker activity, depending on stateContext.
 */
package ru.dalmenix.search2.activities.restorepassword

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentRestorePasswordCodeBinding
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.data.enums.QuasaRex
import ru.dalmenix.search2.dialogs.AlertDialogFragment
import ru.dalmenix.search2.activities.dialogs.SelectSendCodeTypeActivity
import ru.dalmenix.search2.isTrue
import app.transition.TransitionManager
import ru.dalmenix.search2.setTextWithVisibility
import ru.dalmenix.search2.common.viewBinding

class RestorePasswordCodeFragment : Fragment() {

    private val binding: FragmentRestorePasswordCodeBinding by viewBinding()
    /**
     * activityViewModels gives every fragment of the same activity one shared instance, so
     * stateContext read here is the state other screens of that activity change.
     */
    private val viewModel: RestorePasswordViewModel by activityViewModels()
    private val transition: TransitionManager by ServiceDelegate(TransitionManager::class.java)

    /**
     * Assigned only in onViewCreated, so selectRequestType, which launches it, must not run before
     * the view exists.
     */
    private lateinit var selectSendCodeTypeLauncher: ActivityResultLauncher<Intent>

    /**
     * Drives the once-a-second refresh; onPause empties it, which is the only place the loop
     * stops.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_restore_password_code, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Passing null removes every pending callback, so the self-reposting tick from
        // scheduleUpdateWaitSec ends here instead of touching the binding while paused.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Starts one tick chain per resume; since onPause removed the previous chain, only one
        // chain runs at a time.
        scheduleUpdateWaitSec()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Draws the resend views right away, because the first scheduled tick comes only a second
        // later.
        updateWaitSmsViews()

        binding.sendCodeAgainButton.setOnClickListener {
            selectRequestType()
        }

        binding.newPasswordView.setOnClickListener { restoreByCode() }

        setHintView(savedInstanceState == null)

        binding.helpView.setOnClickListener {
            activity?.let { transition.openModeratorChat(it) }
        }

        viewModel.getSuccessEvent().observe(viewLifecycleOwner) {
            // refresh hint and phone info after a new code request
            setHintView(false)
        }

        viewModel.getCodeErrorEvent().observe(viewLifecycleOwner) { error ->
            if (error?.hasError(105).isTrue()) {
                AlertDialogFragment.newInstance(
                    AlertDialogFragment.DialogType.CLICK_TO_SUPPORT,
                    getString(R.string.fragment_registration_2_code_error_max_tries)
                ).show(requireActivity().supportFragmentManager, null)
            }
            // A null error is turned into an empty string rather than skipped.
            binding.codeErrorTextView.setTextWithVisibility(error?.firstErrorText ?: "")
        }

        viewModel.getPhoneRestoreErrorEvent().observe(viewLifecycleOwner) { error ->
            binding.codeErrorTextView.setTextWithVisibility(error?.firstErrorText ?: "")
        }

        selectSendCodeTypeLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            // A missing extra reads as 0, which matches neither branch, so no code is requested; 1
            // asks for SMS and 2 for a call.
            when (result.data?.getIntExtra("SELECTED_TYPE_EXTRA", 0)) {
                1 -> {
                    viewModel.requestCodeBySms()
                }
                2 -> {
                    viewModel.requestCodeByCall()
                }
            }
        }
    }

    fun setCode(code: String) {
        binding.codeInputView.setCode(code)
    }

    /**
     * Each tick redraws and then posts the next one after 1000 ms, forming an endless loop; it
     * never changes remainingSeconds, it only shows whatever stateContext holds at that moment.
     */
    private fun scheduleUpdateWaitSec() {
        handler.postDelayed({
            updateWaitSmsViews()
            scheduleUpdateWaitSec()
        }, 1000)
    }

    private fun restoreByCode() {
        val code = binding.codeInputView.getCode()
        // An empty code never reaches submitCode; the message depends only on whether quasaRex is
        // Miss.
        if (code.isEmpty()) {
            if (viewModel.stateContext.quasaRex != QuasaRex.Miss) {
                // regular code
                binding.codeErrorTextView.setTextWithVisibility(
                    getString(R.string.restore_password_empty_code_error)
                )
            } else {
                // miss code
                binding.codeErrorTextView.setTextWithVisibility(
                    getString(R.string.restore_password_empty_miss_code_error)
                )
            }
            return
        }
        viewModel.submitCode(code)
    }

    private fun selectRequestType() {
        // Branches are checked in this order: email users with phone and year go to the
        // phone-restore check, then Miss requests directly, then phone-and-year users pick a
        // method. For example, useEmail false, quasaRex Sms and hasPhoneAndYear false match no
        // branch and nothing happens.
        if (viewModel.stateContext.useEmail == true && viewModel.stateContext.hasPhoneAndYear) {
            viewModel.startPhoneRestoreCheck()
        } else if (viewModel.stateContext.quasaRex == QuasaRex.Miss) {
            viewModel.requestCodeByMiss()
        } else if (viewModel.stateContext.hasPhoneAndYear) {
            val intent = Intent(context, SelectSendCodeTypeActivity::class.java)
            selectSendCodeTypeLauncher.launch(intent)
        }
    }

    private fun setHintView(initial: Boolean) {
        // The !! throws if useEmail is null, while the other checks in this class compare with ==
        // true and treat null as false.
        if (viewModel.stateContext.useEmail!!) {
            binding.enterCodeHeadlineTextView.text =
                getString(R.string.restore_password_hint_phone_by_sms_headline)
            binding.hintView.text = getString(
                R.string.restore_password_hint_email,
                viewModel.stateContext.email
            )
            // The email branch hides the miss layout but leaves hintView's visibility as a
            // previous call set it.
            binding.missCallLayout.visibility = View.GONE
            binding.yourPhoneTextView.text = getString(
                R.string.restore_password_your_phone,
                viewModel.stateContext.phone
            )
        } else {
            binding.yourPhoneTextView.text = getString(
                R.string.restore_password_your_phone,
                viewModel.stateContext.phone
            )

            // Values other than Voice, Sms and Miss fall into the empty else and keep the headline
            // and hint from before.
            when (viewModel.stateContext.quasaRex) {
                QuasaRex.Voice -> {
                    binding.enterCodeHeadlineTextView.text =
                        getString(R.string.restore_password_hint_phone_by_call_headline)
                    binding.hintView.text = getString(
                        R.string.restore_password_hint_phone_by_call,
                        viewModel.stateContext.phone
                    )
                    binding.hintView.visibility = View.VISIBLE
                    binding.missCallLayout.visibility = View.GONE
                }
                QuasaRex.Sms -> {
                    binding.enterCodeHeadlineTextView.text =
                        getString(R.string.restore_password_hint_phone_by_sms_headline)
                    binding.hintView.text = getString(
                        R.string.restore_password_hint_phone_by_sms,
                        viewModel.stateContext.phone
                    )
                    binding.hintView.visibility = View.VISIBLE
                    binding.missCallLayout.visibility = View.GONE
                }
                QuasaRex.Miss -> {
                    binding.enterCodeHeadlineTextView.text =
                        getString(R.string.restore_password_hint_phone_by_miss_headline)
                    binding.missCallText.text =
                        getString(R.string.restore_password_hint_phone_by_miss)
                    binding.hintView.visibility = View.GONE
                    binding.missCallLayout.visibility = View.VISIBLE
                }
                else -> {}
            }
        }
    }

    private fun showInvalidCodeError() {
        binding.codeErrorTextView.setTextWithVisibility(
            getString(R.string.restore_password_code_validation_error)
        )
    }

    private fun updateWaitSmsViews() {
        // Both SMS blocks are shown or hidden together by the same flag on every tick.
        binding.smsDelimiterBlockView.isVisible = viewModel.stateContext.hasPhoneAndYear
        binding.smsBlockView.isVisible = viewModel.stateContext.hasPhoneAndYear
        // A positive countdown picks a format string filled with the seconds; otherwise the plain
        // label is used. In both cases useEmail decides first, then whether quasaRex is Miss. For
        // example remainingSeconds 30, useEmail false and quasaRex Sms give
        // restore_password_again_button_format filled with "30".
        if (viewModel.stateContext.remainingSeconds > 0) {
            if (viewModel.stateContext.useEmail == true) {
                binding.sendCodeAgainButton.text = getString(
                    R.string.restore_password_again_by_phone_button_format,
                    viewModel.stateContext.remainingSeconds.toString()
                )
            } else if (viewModel.stateContext.quasaRex != QuasaRex.Miss) {
                binding.sendCodeAgainButton.text = getString(
                    R.string.restore_password_again_button_format,
                    viewModel.stateContext.remainingSeconds.toString()
                )
            } else {
                binding.sendCodeAgainButton.text =
                    getString(R.string.restore_password_again_call_button_format,
                        viewModel.stateContext.remainingSeconds.toString()
                    )
            }
        } else {
            if (viewModel.stateContext.useEmail == true) {
                binding.sendCodeAgainButton.text =
                    getString(R.string.restore_password_again_by_phone_button)
            } else if (viewModel.stateContext.quasaRex != QuasaRex.Miss) {
                binding.sendCodeAgainButton.text =
                    getString(R.string.restore_password_again_button)
            } else {
                binding.sendCodeAgainButton.text =
                    getString(R.string.restore_password_again_call_button)
            }
        }
        // The button is enabled only when remainingSeconds is 0 or less, so selectRequestType can
        // be triggered only after the countdown has run out.
        binding.sendCodeAgainButton.isEnabled = viewModel.stateContext.remainingSeconds <= 0
    }

}
