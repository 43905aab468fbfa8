/*
 * Shows the code-entry step of password restore and keeps it in step with a view model shared
 * across the activity, reading its stateContext to choose texts, visibility and the countdown
 * button label. onViewCreated draws the first state, wires the buttons and observes success and
 * error events from the view model to redraw or show errors. A main-looper handler posts a
 * one-second tick that redraws the timer and re-posts itself; onResume starts this loop and
 * onPause removes every pending tick. Submitting a code goes to the view model only when the input
 * is not empty.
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
import app.delegates.ServiceDelegate
import app.delegates.isTrue
import app.delegates.setTextOrHide
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentRestorePasswordCodeBinding
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.enums.QuasaRex
import ru.dalmenix.search2.dialogs.AlertDialogFragment
import app.transition.TransitionManager

class RestorePasswordFragment : Fragment() {
    /**
     * Bound to the main looper, so each timer tick runs on the UI thread and may touch views
     * directly.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val binding by viewBinding<FragmentRestorePasswordCodeBinding>()

    /**
     * Scoped to the activity, so this fragment reads and writes the same stateContext as the rest
     * of the activity's restore screens.
     */
    private val viewModel: RestorePasswordViewModel by activityViewModels()

    private val transition by ServiceDelegate(TransitionManager::class.java)

    /**
     * Stays null until onViewCreated registers the result callback.
     */
    private var methodPickerLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_restore_password_code, container, false)
    }

    override fun onPause() {
        super.onPause()
        // A null token matches every pending message and callback, which breaks the self-reposting
        // tick loop so no updates run while the fragment is paused.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Starts a fresh tick chain; because onPause cleared the previous one, only one chain
        // should be running after each resume.
        scheduleTimer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Draws the timer state right away so the button label is not left unset for the first
        // second before the first tick.
        updateTimerUi()

        // The button's label and enabled state are driven by updateTimerUi, so a tap can only act
        // once the countdown has reached zero.
        binding.cancelButton.setOnClickListener { requestCall() }
        binding.confirmButton.setOnClickListener { submitCode() }

        // True only on first creation, false when restoring from saved state.
        updateMethodUi(savedInstanceState == null)

        binding.hintText.setOnClickListener {
            activity?.let(transition::openFenbefenScreen)
        }

        // After a success event the method texts are rebuilt from the view model's updated
        // stateContext.
        viewModel.successEvent.observe(viewLifecycleOwner) {
            updateMethodUi(savedState = false)
        }
        viewModel.codeErrorEvent.observe(viewLifecycleOwner) { error: TaborError? ->
            if (error?.hasError(105).isTrue) {
                AlertDialogFragment
                    .newInstance(
                        AlertDialogFragment.DialogType.CLICK_TO_SUPPORT,
                        getString(R.string.phone_error_incorrect_code_text)
                    )
                    .show(requireActivity().supportFragmentManager, null)
            }
            // A null error becomes an empty string here.
            binding.codeErrorTextView.setTextOrHide(error?.firstErrorText.orEmpty())
        }
        viewModel.phoneRestoreErrorEvent.observe(viewLifecycleOwner) { error: TaborError? ->
            binding.codeErrorTextView.setTextOrHide(error?.firstErrorText.orEmpty())
        }

        // Results other than RESULT_OK are dropped; runCatching turns an unknown enum name into
        // null instead of throwing.
        methodPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            // The selected method is parsed but not used further
            val method = result.data?.getStringExtra("SELECTED_METHOD_EXTRA")
                ?.let { runCatching { QuasaRex.valueOf(it) }.getOrNull() }
        }
    }

    private fun submitCode() {
        val code = binding.codeInput.code
        // An empty code never reaches the view model; the message differs between the Miss method
        // and every other method.
        if (code.isEmpty()) {
            if (viewModel.stateContext.quasaRex != QuasaRex.Miss) {
                binding.codeErrorTextView.setTextOrHide(getString(R.string.phone_description_empty_code_long_text))
            } else {
                binding.codeErrorTextView.setTextOrHide(getString(R.string.phone_description_empty_code_miss_text))
            }
            return
        }
        viewModel.submitCode(code)
    }

    private fun scheduleTimer() {
        // Each tick redraws and then re-posts itself one second later, giving a repeating
        // one-second loop until onPause clears the handler.
        handler.postDelayed({
            updateTimerUi()
            scheduleTimer()
        }, 1000)
    }

    private fun requestCall() {
        viewModel.startPhoneRestoreCheck()
    }

    private fun updateMethodUi(savedState: Boolean) {
        // Compared with true because the flag is nullable; null is handled as the non-phone flow.
        if (viewModel.stateContext.isPhoneFlow == true) {
            binding.descriptionText.setText(getString(R.string.phone_description_sms_text))
            binding.errorText.setText(
                getString(
                    R.string.restore_phone_sms_text,
                    viewModel.stateContext.phoneNumber
                )
            )
            // In the phone flow the code entry is hidden.
            binding.codeContainer.isVisible = false
            binding.footerText.text = getString(R.string.restore_phone_not_confirmed_text, viewModel.stateContext.contact)
        } else {
            binding.footerText.text = getString(R.string.restore_phone_not_confirmed_text, viewModel.stateContext.contact)
            // Miss is the only method that shows the code container and hides errorText; Voice,
            // Sms and any other value hide code entry, and the else branch shows the same texts as
            // Sms.
            when (viewModel.stateContext.quasaRex) {
                QuasaRex.Miss -> {
                    binding.descriptionText.setText(getString(R.string.phone_description_miss_text))
                    binding.resendText.setText(getString(R.string.phone_resend_text))
                    binding.errorText.isVisible = false
                    binding.codeContainer.isVisible = true
                }

                QuasaRex.Voice -> {
                    binding.descriptionText.setText(getString(R.string.phone_description_voice_text))
                    binding.errorText.setText(
                        getString(
                            R.string.phone_voice_text,
                            viewModel.stateContext.contact
                        )
                    )
                    binding.errorText.isVisible = true
                    binding.codeContainer.isVisible = false
                }

                QuasaRex.Sms -> {
                    binding.descriptionText.setText(getString(R.string.phone_description_sms_text))
                    binding.errorText.setText(
                        getString(
                            R.string.phone_sms_text,
                            viewModel.stateContext.contact
                        )
                    )
                    binding.errorText.isVisible = true
                    binding.codeContainer.isVisible = false
                }

                else -> {
                    binding.descriptionText.setText(getString(R.string.phone_description_sms_text))
                    binding.errorText.setText(
                        getString(
                            R.string.phone_sms_text,
                            viewModel.stateContext.contact
                        )
                    )
                    binding.errorText.isVisible = true
                    binding.codeContainer.isVisible = false
                }
            }
        }
    }

    private fun updateTimerUi() {
        // Progress and buttons are shown or hidden by isInteractive on every tick.
        binding.progressFrame.isVisible = viewModel.stateContext.isInteractive
        binding.buttonContainer.isVisible = viewModel.stateContext.isInteractive
        // For example, with secondsLeft 42 outside the phone flow and a method other than Miss,
        // the label is registration_phone_call_text formatted with "42"; once secondsLeft reaches
        // 0 it switches to the new-code label.
        if (viewModel.stateContext.secondsLeft > 0) {
            if (viewModel.stateContext.isPhoneFlow == true) {
                binding.cancelButton.setText(
                    getString(
                        R.string.registration_3_phone_call_text,
                        viewModel.stateContext.secondsLeft.toString()
                    )
                )
            } else {
                if (viewModel.stateContext.quasaRex != QuasaRex.Miss) {
                    binding.cancelButton.setText(
                        getString(
                            R.string.registration_phone_call_text,
                            viewModel.stateContext.secondsLeft.toString()
                        )
                    )
                } else {
                    binding.cancelButton.setText(
                        getString(
                            R.string.phone_no_call_text,
                            viewModel.stateContext.secondsLeft.toString()
                        )
                    )
                }
            }
        } else {
            if (viewModel.stateContext.isPhoneFlow == true) {
                binding.cancelButton.setText(getString(R.string.registration_3_code_new_text))
            } else {
                if (viewModel.stateContext.quasaRex != QuasaRex.Miss) {
                    binding.cancelButton.setText(getString(R.string.registration_code_new_text))
                } else {
                    binding.cancelButton.setText(getString(R.string.phone_code_now_text))
                }
            }
        }
        // Disabled while counting down: secondsLeft 1 leaves it disabled, 0 or less enables it.
        binding.cancelButton.isEnabled = viewModel.stateContext.secondsLeft <= 0
    }

    /**
     * Only fills the input; the code is sent to the view model when the confirm button calls
     * submitCode.
     */
    fun setCode(code: String) {
        binding.codeInput.code = code
    }
}
