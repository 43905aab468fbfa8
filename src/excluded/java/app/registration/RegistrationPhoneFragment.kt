/*
 * Shows the registration step where the user enters a phone number, keeping its widgets in sync
 * with a view model shared with the host activity. Once the view exists, observers push the
 * country, dialing prefix, validation errors and a link hint from that view model into the
 * widgets. Button clicks move to the location step, open an info dialog, hand the typed phone to
 * the view model or open the dialogs screen. Widgets are reached through a lazy binding that binds
 * the inflated view on first use and forgets it when the view lifecycle ends, so it is only usable
 * while a view exists.
 */
package app.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.delegates.ServiceDelegate
import app.transition.TransitionManager
import app.ui.binding.FragmentRegistration2PhoneBinding
import resources.Drawables
import resources.Layouts
import resources.Strings
import ru.dalmenix.search2.activities.registration.RegistrationActivity
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.dialogs.CustomAlertDialog
import ru.dalmenix.search2.widgets.PhoneCodes

class RegistrationPhoneFragment : Fragment() {
    private val transition: TransitionManager by ServiceDelegate(TransitionManager::class.java)

    private val binding by PhoneBindingLazy(this, 0)
    /**
     * Scoped to the activity, so every fragment of the host activity shares this instance and its
     * state.
     */
    private val viewModel: RegistrationViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(Layouts.fragment_registration2_phone, container, false)

    override fun onResume() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity; the
        // title is reset on every resume.
        super.onResume()
        (activity as RegistrationActivity).setToolbarTitle(Strings.registration_phone_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to the view lifecycle, so they stop delivering once the view is
        // destroyed and are re-registered for the next view.
        viewModel.countryData.observe(viewLifecycleOwner) { updateCountry(it) }
        viewModel.phoneCode.observe(viewLifecycleOwner) { updatePhonePrefix(it) }
        viewModel.validationErrors.observe(viewLifecycleOwner) { updateErrors(it) }
        viewModel.regLink.observe(viewLifecycleOwner) { updateOutlineHint(it) }
        binding.locationButton.setOnClickListener { openNextStep(it) }
        binding.infoButton.setOnClickListener { showInfoDialog(it) }
        binding.submitButton.setOnClickListener { submitPhone(it) }
        binding.helpWidget.setOnHelpClicked { onHelpClicked() }
    }

    private fun updateCountry(country: Country?) {
        // A null country falls back to Country.Unknown; the !! throws if PhoneCodes has no entry
        // for that country.
        val nameResId = PhoneCodes.getNameResIds()[country ?: Country.Unknown]!!
        val hintResId = PhoneCodes.getHintResIds()[country ?: Country.Unknown]!!
        val hintString = getString(Strings.registration_phone_country_format)
        binding.countryText.text = String.format(hintString, getString(hintResId))
        binding.phoneInput.setDrawableResource(nameResId)
    }

    private fun updatePhonePrefix(prefix: String?) {
        // For example a prefix of "7" is shown as "+7", while null clears the prefix.
        binding.phoneInput.setPrefix(if (prefix == null) "" else "+$prefix")
    }

    private fun updateErrors(errors: Set<Int>?) {
        showErrors(errors ?: setOf())
    }

    /**
     * A null link clears the hint instead of formatting the string "null" into it.
     */
    private fun updateOutlineHint(regLink: String?) {
        if (regLink != null) {
            val regLinkString = getString(Strings.registration_phone_outline_hint_format)
            binding.phoneInput.setOutlineHint(String.format(regLinkString, regLink))
        } else {
            binding.phoneInput.setOutlineHint("")
        }
    }

    private fun openNextStep(view: View) {
        (activity as RegistrationActivity).showFragment(RegistrationLocationFragment(), true)
    }

    private fun showInfoDialog(view: View) {
        val context = requireContext()
        val dialog = CustomAlertDialog(context)
        dialog.setIconRes(Drawables.registration_phone_info_icon)
        dialog.setMessageRes(Strings.registration_phone_info_message)
        dialog.show()
    }

    private fun submitPhone(view: View?) {
        // The raw input text is passed on unchanged; any errors come back through the
        // validationErrors observer.
        val phone = binding.phoneInput.text
        viewModel.requestPhoneCode(phone)
    }

    private fun onHelpClicked() {
        transition.openDialogsScreen(requireActivity())
    }

    private fun showErrors(errors: Set<Int>) {
        // Clearing first means an empty set leaves no error showing; only the first code present
        // in the order 20, 21, 22 is shown, so {21, 22} shows the 21 message.
        binding.phoneInput.setError("")
        if (errors.contains(20)) {
            binding.phoneInput.setError(getString(Strings.registration_phone_error_20))
        } else if (errors.contains(21)) {
            binding.phoneInput.setError(getString(Strings.registration_phone_error_21))
        } else if (errors.contains(22)) {
            binding.phoneInput.setError(getString(Strings.registration_phone_error_22))
        }
    }
}

/**
 * Lazy delegate whose cached binding lives only as long as one fragment view; a viewId of 0 binds
 * the fragment's root view itself.
 */
private class PhoneBindingLazy(
    private val fragment: Fragment,
    private val viewId: Int
) : Lazy<FragmentRegistration2PhoneBinding> {
    private var cached: FragmentRegistration2PhoneBinding? = null

    override val value: FragmentRegistration2PhoneBinding
        get() {
            // Throws IllegalArgumentException when read before onCreateView returns or after the
            // view is gone.
            require(fragment.view != null) { "viewBinding on null view" }
            if (cached == null) {
                // Drops the cached binding when the fragment's view is destroyed
                fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
                        // Resetting the cache makes the next read bind the newly created view
                        // instead of the destroyed one.
                        cached = null
                    }
                })
                // The binding's static bind method is looked up by its name
                val bindMethod = FragmentRegistration2PhoneBinding::class.java.getMethod("bind", View::class.java)
                val view = if (viewId == 0) fragment.view else fragment.view!!.findViewById<View>(viewId)
                cached = bindMethod.invoke(null, view) as FragmentRegistration2PhoneBinding
            }
            return cached!!
        }

    /**
     * Reports false again after the view is destroyed, not only before first use.
     */
    override fun isInitialized(): Boolean = cached != null
}
