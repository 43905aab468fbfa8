/*
 * Hosts the phone-number step of registration. Its layout is inflated in onCreateView, and views
 * are reached through a binding bound on first access; BindingLifecycleObserver2 nulls that cached
 * binding when the view lifecycle is destroyed, so a recreated view binds afresh. onViewCreated
 * connects the activity-shared view model's country, prefix, error and link data to observers, and
 * attaches the click handlers.
 */
package registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import ru.dalmenix.search.databinding.FragmentRegistration2PhoneBinding
import feeds.ChangeDispatcher
import feeds.FooterClickListener
import feeds.ObserverDispatcher
import app.links.LazyService
import callbacks.HelpRequestCallback
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.registration.RegistrationActivity
import app.transition.TransitionManager

class RegistrationPhoneFragment : Fragment() {

    private val bindingLazy = PhoneBindingLazy()
    val binding get() = bindingLazy.value

    /**
     * The cached binding is public so BindingLifecycleObserver2 can set it to null; the next read
     * then binds the new view.
     */
    inner class PhoneBindingLazy : Lazy<FragmentRegistration2PhoneBinding> {

        var binding: FragmentRegistration2PhoneBinding? = null

        override val value: FragmentRegistration2PhoneBinding
            get() {
                // Reading binding with no view, for example after the view is destroyed, throws
                // instead of returning views from a dead layout.
                if (view == null)
                    throw IllegalArgumentException("viewBinding on null view")

                if (binding == null) {
                    // Added only when a new binding is made; the observer removes itself on
                    // destroy, so each view instance has exactly one.
                    viewLifecycleOwner.lifecycle.addObserver(
                        BindingLifecycleObserver2(this@RegistrationPhoneFragment, this)
                    )
                    binding = FragmentRegistration2PhoneBinding.bind(requireView())
                }

                return binding!!
            }

        override fun isInitialized(): Boolean {
            return binding != null
        }
    }

    /**
     * Activity-scoped, so the view model's state is shared with the code step in the same
     * activity.
     */
    val viewModel by activityViewModels<RegistrationViewModel>()
    private val transition by LazyService(TransitionManager::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_registration_2_phone, container, false)
    }

    override fun onResume() {
        super.onResume()
        (activity as RegistrationActivity).setTitleText(R.string.activity_registration_2_phone_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.countryData.observe(viewLifecycleOwner, CountryPrefixObserver(this))
        viewModel.phoneCode.observe(viewLifecycleOwner, PrefixObserver(this))
        // This is the same validationErrors live data that the code screen observes, because both
        // screens share the view model.
        viewModel.validationErrors.observe(viewLifecycleOwner, ObserverDispatcher(1, this))
        viewModel.regLink.observe(viewLifecycleOwner, ChangeDispatcher(1, this))

        binding.sendButton.setOnClickListener(ModerationCallback(this))
        binding.whyButton.setOnClickListener(HelpClickListener(0, this))
        binding.changeCountryView.setOnClickListener(FooterClickListener(this, 1))
        binding.footerView.setOnHelpClicked(HelpRequestCallback(2, this))
    }
}
