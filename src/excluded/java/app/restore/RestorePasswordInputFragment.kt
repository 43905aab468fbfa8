/*
 * Hosts the password-restore form, showing either the email layout or the phone layout according
 * to a flag kept across recreation. When the view is created it wires the click listeners,
 * subscribes to the shared view model's restore and error events for the view's lifetime, and
 * binds the view model. The binding is built on first access and dropped when the view is
 * destroyed, so it is only usable while the view exists.
 */
package app.restore

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.about.SubmitClickHandler
import app.about.SwitchClickHandler
import app.common.ViewModelBinder
import app.handlers.BranchFunction
import app.links.LazyService
import app.sympathy.ServiceActionHandler
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentRestorePasswordInputBinding
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordViewModel
import ru.dalmenix.search2.dialogs.MessageDialog
import app.transition.TransitionManager

class RestorePasswordInputFragment : Fragment() {
    val transition: TransitionManager by LazyService(TransitionManager::class.java)
    /**
     * Chooses the visible layout, where false means phone; it is restored from saved state under
     * BY_EMAIL_STATE.
     */
    private var byEmail = false
    val binding: FragmentRestorePasswordInputBinding by ViewBindingLazy()
    /**
     * Scoped to the activity, so this instance is shared with any other fragment of the same
     * activity that asks for it.
     */
    val viewModel by activityViewModels<RestorePasswordViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without saved state the current value is kept, which is false on a new instance.
        byEmail = savedInstanceState?.getBoolean("BY_EMAIL_STATE") ?: byEmail
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_restore_password_input, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("BY_EMAIL_STATE", byEmail)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reading binding here is the first access, which creates the binding and registers the
        // destroy observer.
        with(binding) {
            updateVisibility()
            switchToRestoreByEmailView.setOnClickListener(SwitchToEmailClickListener(this@RestorePasswordInputFragment))
            switchToRestoreByPhoneView.setOnClickListener(SwitchClickHandler(this@RestorePasswordInputFragment, 1))
            restorePasswordByEmailView.setOnClickListener(SubmitClickHandler(this@RestorePasswordInputFragment, 1))
            restorePasswordByPhoneView.setOnClickListener(RestoreClickListener(this@RestorePasswordInputFragment))
            viewModel.restoreEvent.observe(
                viewLifecycleOwner,
                DelegatingObserver(BranchFunction(1, this@RestorePasswordInputFragment))
            )
            viewModel.errorEvent.observe(
                viewLifecycleOwner,
                DelegatingObserver(ResultHandler(this@RestorePasswordInputFragment, 0))
            )
            // The country is pushed to the phone input only on a fresh start; a recreated fragment
            // skips this observer.
            if (savedInstanceState == null) {
                viewModel.country.observe(viewLifecycleOwner, CountryObserver(this@RestorePasswordInputFragment))
            }
            ViewModelBinder.bind(
                this@RestorePasswordInputFragment,
                viewModel,
                ServiceActionHandler(2, this@RestorePasswordInputFragment)
            )
        }
    }

    private fun updateVisibility() {
        if (byEmail) {
            binding.restoreByEmailLayout.visibility = View.VISIBLE
            binding.restoreByPhoneLayout.visibility = View.GONE
        } else {
            binding.restoreByEmailLayout.visibility = View.GONE
            binding.restoreByPhoneLayout.visibility = View.VISIBLE
        }
    }

    fun showEmailSupportLinks(fullMessage: String) {
        // getString needs an attached context, so a detached fragment shows nothing.
        if (context == null) return
        val emailPattern = getString(R.string.restore_password_email_link_pattern)
        var message = fullMessage
        val matcher = Patterns.EMAIL_ADDRESS.matcher(fullMessage)
        val wrappedEmails = mutableSetOf<String>()
        while (matcher.find()) {
            val email = matcher.group()
            if (!wrappedEmails.add(email)) continue
            val replaceString = String.format(emailPattern, email)
            message = message.replace(email, replaceString)
        }
        MessageDialog.newInstance(
            type = MessageDialog.Type.CLICK_TO_SUPPORT,
            message = message
        ).show(requireActivity().supportFragmentManager, null)
    }

    // Binds the view on first access and drops the binding when the view is destroyed.
    inner class ViewBindingLazy : Lazy<FragmentRestorePasswordInputBinding> {
        var binding: FragmentRestorePasswordInputBinding? = null

        override val value: FragmentRestorePasswordInputBinding
            get() {
                // Before onCreateView returns a view, or after the view is destroyed, there is
                // nothing to bind.
                if (view == null) {
                    throw IllegalArgumentException("viewBinding on null view")
                }
                if (binding == null) {
                    // The observer is added only when a new binding is made, so each view
                    // lifecycle gets exactly one cleaner.
                    viewLifecycleOwner.lifecycle.addObserver(
                        InputLifecycleObserver(this@RestorePasswordInputFragment, this)
                    )
                    binding = FragmentRestorePasswordInputBinding::class.java
                        .getMethod("bind", View::class.java)
                        .invoke(null, view) as FragmentRestorePasswordInputBinding
                }
                return binding!!
            }

        override fun isInitialized(): Boolean = binding != null
    }
}
