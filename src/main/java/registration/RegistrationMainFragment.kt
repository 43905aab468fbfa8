/*
 * Drives the main registration form by binding its layout and wiring the name, birth date, gender,
 * country and city widgets to two view models: one shared at activity scope and one for countries
 * owned by this fragment. LiveData from both is observed with the view lifecycle, so the observers
 * end with the view. Input flows back as gender lookups from the name field and as filtered city
 * queries from the city field. The register button, terms text and footer help each get their own
 * handler. Each resume sets the activity title and refreshes the registration timer.
 */
package registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.links.LazyService
import filters.FilterStateObserver
import handlers.DoneActionHandler
import callbacks.HelpRequestCallback
import app.location.CountryFilterViewModel
import observers.CityStateObserver
import observers.CountryObserver
import observers.RegistrationStateObserver
import observers.ValidationErrorsObserver
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentRegistration2MainBinding
import ru.dalmenix.search2.activities.registration.RegistrationActivity
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.data.enums.Country
import app.transition.TransitionManager
import ru.dalmenix.search2.widgets.EmptyEditListener
import ru.dalmenix.search2.widgets.RadioGroup
import ru.dalmenix.search2.widgets.SelectWidget
import ru.dalmenix.search2.widgets.TextInputWidget

class RegistrationMainFragment : Fragment() {

    val transition: TransitionManager by LazyService(TransitionManager::class.java)

    // Bound to the current view; dropped again when the view lifecycle ends
    val binding: FragmentRegistration2MainBinding by object : Lazy<FragmentRegistration2MainBinding> {
        private var cached: FragmentRegistration2MainBinding? = null

        override val value: FragmentRegistration2MainBinding
            get() {
                val fragment = this@RegistrationMainFragment
                // Reading binding before onCreateView has produced a view throws instead of
                // returning an empty binding.
                if (fragment.view == null) {
                    throw IllegalArgumentException("viewBinding on null view")
                }
                // The reset observer is added only when a new binding is cached, so one view
                // lifecycle gets one observer.
                if (cached == null) {
                    fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            cached = null
                        }
                    })
                    // bind looks up views in the layout that is already inflated and does not
                    // inflate it again.
                    cached = FragmentRegistration2MainBinding.bind(fragment.requireView())
                }
                return cached!!
            }

        // Reports false before first access and after each reset.
        override fun isInitialized(): Boolean = cached != null
    }

    /**
     * Activity-scoped, so it outlives this fragment and is shared with any fragment of the same
     * activity that asks for it through activityViewModels.
     */
    val registrationViewModel: RegistrationViewModel by activityViewModels()
    /**
     * Fragment-scoped, so it is cleared with the fragment and not when only the view is destroyed.
     */
    private val countryViewModel: CountryFilterViewModel by viewModels()

    override fun
            onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates without attaching to the container; the binding wraps this view on first
        // access.
        return inflater.inflate(R.layout.fragment_registration_2_main, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Swaps in EmptyEditListener so that later city edits no longer reach countryViewModel.
        binding.cityTextView.onEditListener = EmptyEditListener()
    }

    override fun onResume() {
        super.onResume()
        (activity as RegistrationActivity).setTitleText(R.string.activity_registration_2_main_title)
        registrationViewModel.refreshTimer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ids are 1-based: index 0 of month_names gets id 1, and index 11 gets id 12.
        binding.monthSelect.items = resources.getStringArray(R.array.month_names).mapIndexed { index, name -> IdNameData(index + 1, name) }
        binding.dayText.onFocusChangeListener = DoneActionHandler(3, this)
        // Each observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // and added again on the next onViewCreated without duplicates.
        countryViewModel.countries.observe(viewLifecycleOwner, FilterStateObserver(1, this))
        countryViewModel.selectedCountry.observe(viewLifecycleOwner, CountryObserver(this, 1))
        countryViewModel.idNames.observe(viewLifecycleOwner, CityStateObserver(1, this))
        registrationViewModel.validationErrors.observe(viewLifecycleOwner, ValidationErrorsObserver(this, 1))
        registrationViewModel.genderData.observe(viewLifecycleOwner, RegistrationStateObserver(this, 1))
        // Checking a gender only hides genderErrorText.
        binding.genderGroup.setOnCheckedListener(object : RadioGroup.OnCheckedListener {
            override fun onChecked() {
                binding.genderErrorText.visibility = View.GONE
            }

        })
        binding.nameTextView.setOnEditListener(object : TextInputWidget.OnEditListener {
            // Every edit sends its own gender lookup with the raw text; a detected gender reaches
            // genderData.
            override fun onEdit(text: String?) {
                registrationViewModel.loadGender(text.orEmpty())
            }
        })
        binding.countrySelect.setOnSelectListener(object : SelectWidget.OnSelectListener {
            override fun onSelected(id: Int) {
                // Changing the country clears the city field, so a city typed for the old country
                // is not kept.
                binding.cityTextView.setText("")
            }
        })
        binding.cityTextView.setOnEditListener(object : TextInputWidget.OnEditListener {
            override fun onEdit(text: String) {
                // selectedId indexes Country.values(); an id out of range, such as -1, falls back
                // to Country.Unknown.
                val country = Country.values().getOrNull(binding.countrySelect.selectedId) ?: Country.Unknown
                // The query is trimmed, so " ab " filters as "ab".
                countryViewModel.applyFilter(country, text.trim())
            }
        })
        binding.nameTextView.onFocusChangeListener = DoneActionHandler(3, this)
        binding.monthSelect.setOnSelectListener(object : SelectWidget.OnSelectListener {
            // Picking a month clears the day error and releases the held error state on the name,
            // month and year fields.
            override fun onSelected(id: Int) {
                binding.dayText.setError("")
                binding.nameTextView.setHoldErrorState(false)
                binding.monthSelect.holdErrorState = false
                binding.yearText.setHoldErrorState(false)
            }
        })
        binding.yearText.onFocusChangeListener = DoneActionHandler(3, this)
        binding.registrationButton.setOnClickListener(RegisterClickListener(this))
        // The terms text is Compose content built by ComposeCallAction from this fragment.
        binding.termsOfUseTextView.setContent {
            ComposeCallAction(this@RegistrationMainFragment)
        }
        binding.footerView.setOnHelpClicked(HelpRequestCallback(2, this))
    }
}
