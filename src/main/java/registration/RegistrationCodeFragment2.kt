/*
 * Drives the registration step where the user enters the received code. The layout is inflated in
 * onCreateView, and views are reached through a binding that is bound to the existing root view on
 * first access; a CodeLifecycleObserver is registered on the view lifecycle each time it binds.
 * onViewCreated connects the activity-scoped view model's live data to observer classes that
 * update these views, and attaches click handlers. The hint area depends on the current delivery
 * method and is rebuilt by updateBottomHint, which hands the messenger methods to showCaption.
 */
package registration

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import callbacks.HelpRequestCallback
import common.testable
import ru.dalmenix.search.databinding.FragmentRegistration2CodeBinding
import feeds.ActionClickListener
import listeners.RepeatCodeCallback
import app.links.LazyService
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.registration.RegistrationActivity
import ru.dalmenix.search2.data.enums.QuasaRex
import app.transition.TransitionManager
import ru.dalmenix.search.widgets.controllers.HtmlTextViewController

class RegistrationCodeFragment2 : Fragment() {

    private val bindingLazy = CodeBindingLazy()
    val binding get() = bindingLazy.value

    /**
     * The cached binding is a public var so code outside the getter can reset it; once it is null,
     * the next read binds again and registers a fresh observer.
     */
    inner class CodeBindingLazy : Lazy<FragmentRegistration2CodeBinding> {

        var binding: FragmentRegistration2CodeBinding? = null

        override val value: FragmentRegistration2CodeBinding
            get() {
                // A null view means onCreateView has not returned yet or the view is already gone,
                // so binding may only be read while the view exists.
                if (view == null)
                    throw IllegalArgumentException("viewBinding on null view")

                if (binding == null) {
                    // The observer goes on the view lifecycle, not the fragment's, and is added
                    // only when a new binding is made, so each view instance gets exactly one.
                    viewLifecycleOwner.lifecycle.addObserver(
                        CodeLifecycleObserver(this@RegistrationCodeFragment2, this)
                    )
                    binding = FragmentRegistration2CodeBinding.bind(requireView())
                }

                // Non-null here: it was either set by an earlier read or assigned just above.
                return binding!!
            }

        override fun isInitialized(): Boolean {
            return binding != null
        }
    }

    /**
     * Activity-scoped, so fragments of the same activity, including the phone step, share one
     * RegistrationViewModel and its state.
     */
    val viewModel by activityViewModels<RegistrationViewModel>()
    private val transition by LazyService(TransitionManager::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_registration_2_code, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1 && resultCode == RESULT_OK) {
            data?.getStringExtra("SELECTED_METHOD_EXTRA")?.let {
                val method = runCatching {
                    enumValueOf<QuasaRex>(it)
                }.getOrNull()
            }
        }
    }

    /**
     * The title is set on every resume so it is correct again after another screen has changed it;
     * the cast throws if the host is not a RegistrationActivity.
     */
    override fun onResume() {
        super.onResume()
        (activity as RegistrationActivity).setTitleText(R.string.activity_registration_2_code_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both start hidden; smsRegistrationHintView is shown again only for the Sms method in
        // updateBottomHint.
        binding.smsRegistrationHintView.visibility = View.GONE
        binding.codeRequestLimitHintView.visibility = View.GONE

        // Links inside the limit hint are routed to ContactInfoHandler, even though the hint
        // starts hidden.
        HtmlTextViewController(binding.codeRequestLimitHintView).setOnLinkClickedListener(ContactInfoHandler(this))

        binding.helpView.setOnClickListener(ActionClickListener(2, this))

        // Every observer is bound to viewLifecycleOwner, so it stops with this view and is not
        // registered twice when the view is recreated.
        viewModel.phoneNumber.observe(viewLifecycleOwner, CodeHintObserver(this))
        viewModel.validationErrors.observe(viewLifecycleOwner, ErrorSetObserver(this))
        viewModel.canResend.observe(viewLifecycleOwner, ButtonVisibilityObserver(this))
        viewModel.secondsLeft.observe(viewLifecycleOwner, RepeatDelayObserver(this))
        viewModel.quasaRex.observe(viewLifecycleOwner, QuasaRexChangeObserver(this))
        viewModel.codeRetryEvent.observe(viewLifecycleOwner, ResetObserver(this))
        viewModel.limitReached.observe(viewLifecycleOwner, RestoreLimitObserver(this))

        binding.repeatButton.setOnClickListener(RepeatCodeCallback(1, this))
        binding.changePhoneView.setOnClickListener(NextStageClickListener(this))
        binding.sendButton.setOnClickListener(CodeSubmitClickListener(this))
        binding.footerView.setOnHelpClicked(HelpRequestCallback(2, this))

        testable(this, viewModel, ButtonEnabledListener(this))
    }

    // Shows the messenger hint with its icon drawn in front of the text
    fun showCaption(@StringRes stringRes: Int, @DrawableRes res: Int) {
        // For example, if the formatted text is "sent to X", the caption is two spaces plus that
        // text. The image span covers index 0 to 1, so the first space is drawn as the icon and
        // the second keeps a gap before the text.
        val string = getString(stringRes)
        // A missing phone number is formatted as an empty string, not as the word null.
        val text = String.format(string, viewModel.phoneNumber.value ?: "")
        val caption = SpannableString("  " + text)
        caption.setSpan(ImageSpan(requireContext(), res), 0, 1, 0)
        binding.bottomHintView.text = caption

        // Unlike Miss, Sms and Voice, all three messenger methods share this one headline.
        binding.enterCodeHeadlineTextView.text = getString(R.string.fragment_registration_2_just_code_hint)
        binding.missCallLayout.visibility = View.GONE
        binding.bottomHintView.visibility = View.VISIBLE
        binding.smsRegistrationHintView.visibility = View.GONE
    }

    fun updateBottomHint() {
        // Each branch sets all three of missCallLayout, bottomHintView and smsRegistrationHintView, so
        // switching methods leaves nothing from the previous one. A null or unlisted method
        // changes nothing.
        when (viewModel.quasaRex.value) {
            // Only Miss uses missCallLayout; it takes the place of bottomHintView, which is
            // hidden.
            QuasaRex.Miss -> {
                val string = getString(R.string.fragment_registration_2_code_bottom_hint_miss_fmt)
                binding.missCallText.text = String.format(string, viewModel.phoneNumber.value ?: "")
                binding.enterCodeHeadlineTextView.text = getString(R.string.fragment_registration_2_code_miss_hint)
                binding.missCallLayout.visibility = View.VISIBLE
                binding.bottomHintView.visibility = View.GONE
                binding.smsRegistrationHintView.visibility = View.GONE
            }
            // Sms is the only method that shows smsRegistrationHintView.
            QuasaRex.Sms -> {
                val string = getString(R.string.fragment_registration_2_code_bottom_hint_fmt)
                binding.bottomHintView.text = String.format(string, viewModel.phoneNumber.value ?: "")
                binding.enterCodeHeadlineTextView.text = getString(R.string.fragment_registration_2_code_hint)
                binding.missCallLayout.visibility = View.GONE
                binding.bottomHintView.visibility = View.VISIBLE
                binding.smsRegistrationHintView.visibility = View.VISIBLE
            }
            QuasaRex.Telegram -> {
                showCaption(R.string.fragment_registration_2_code_bottom_hint_telegram_fmt, R.drawable.ic_telegram)
            }
            QuasaRex.WhatsApp -> {
                showCaption(R.string.fragment_registration_2_code_bottom_hint_whatsapp_fmt, R.drawable.ic_whatsapp)
            }
            QuasaRex.Viber -> {
                showCaption(R.string.fragment_registration_2_code_bottom_hint_viber_fmt, R.drawable.ic_viber)
            }
            QuasaRex.Voice -> {
                // The Kotlin format extension gives the same result as the String.format calls
                // used in the other branches.
                binding.bottomHintView.text = getString(R.string.fragment_registration_2_code_bottom_hint_voice_fmt).format(viewModel.phoneNumber.value ?: "")
                binding.enterCodeHeadlineTextView.text = getString(R.string.fragment_registration_2_code_voice_hint)
                binding.missCallLayout.visibility = View.GONE
                binding.bottomHintView.visibility = View.VISIBLE
                binding.smsRegistrationHintView.visibility = View.GONE
            }
            else -> {}
        }
    }

}
