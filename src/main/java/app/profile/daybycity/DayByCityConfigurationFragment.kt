/*
 * Drives a screen where the user collects cities, a greeting text, an age group and a variant
 * choice, then buys a search through VelsaVikViewModel. onViewCreated builds the city editor and
 * pickers, attaches click listeners and subscribes to view-model data. Only on a fresh creation
 * does it also prefill the fields once from stored values. Text typed into the city editor goes to
 * CountryFilterViewModel.applyFilter, and each idNames list it emits refills the dropdown and may
 * add an exact single match automatically. All view access goes through ViewBindingLazy, which
 * binds once per view and clears when that view is destroyed.
 */
package app.profile.daybycity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.delegates.ServiceDelegate
import app.location.CountryFilterViewModel
import app.services.CityInputController
import app.services.ScreenNavigator
import ru.dalmenix.search.databinding.FragmentVelsaVikByCityConfigurationBinding
import ru.dalmenix.search2.widgets.adapters.SelectAdapter
import ru.dalmenix.search.widgets.controllers.HtmlTextViewController
import profile.dayinfo.VelsaVikInfoFragment
import resources.R
import ru.dalmenix.search2.activities.AgeGroupPicker
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.data.enums.AgeGroup
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.dialogs.AlertDialogFragment
import ru.dalmenix.search2.dialogs.MessageDialogFragment
import ru.dalmenix.search2.dialogs.MoneyInfoDialog
import ru.dalmenix.search2.dialogs.ToastBuilder

class DayByCityConfigurationFragment : Fragment() {
    /**
     * Used both to open the balance screen and to show TaborError values.
     */
    private val transitionDelegate: ScreenNavigator by ServiceDelegate(ScreenNavigator::class.java)
    /**
     * One adapter serves the whole screen, and its items are replaced with each idNames list.
     */
    private val citiesAdapter = SelectAdapter()
    /**
     * Created in code by setupCityEditor rather than inflated, so setupViews must run before
     * anything that touches it.
     */
    private lateinit var cityEditorView: AutoCompleteTextView
    private lateinit var ageGroupAdapter: AgeGroupPicker
    private val bindingLazy = ViewBindingLazy(this)
    /**
     * Reading this before onViewCreated or after the view is gone throws IllegalArgumentException.
     */
    private val binding: FragmentVelsaVikByCityConfigurationBinding get() = bindingLazy.value
    private val viewModel by viewModels<VelsaVikViewModel>()
    private val cityViewModel by viewModels<CountryFilterViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile_day_by_city_configuration, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the view model is asked to load again each
        // time the screen returns.
        viewModel.load()
    }

    /**
     * Order matters: setupViews creates cityEditorView and ageGroupAdapter, which the listeners
     * and observers below dereference. After recreation from saved state, the one-shot prefill is
     * skipped so the stored view-model values do not overwrite the restored fields.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
        observeLiveData()
        if (savedInstanceState == null) {
            observeViewModel()
        }
    }

    private fun showInformation() {
        // fragmentManager is nullable, so this silently does nothing when the fragment is
        // detached.
        fragmentManager?.beginTransaction()
            ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            ?.replace(R.id.profile_day_container, VelsaVikInfoFragment(), FRAGMENT_INFORMATION_TAG)
            ?.commit()
    }

    /**
     * Checks in order: no cities shows an error, any positive overflow opens the money dialog, and
     * only otherwise is the purchase made. Example: 2 cities and overflow 150 open MoneyInfoDialog
     * with 150 and buy nothing. A null overflow counts as 0.
     */
    private fun onSearchClicked() {
        val overflow = viewModel.overflowCost.value ?: 0
        if (binding.citiesMultiView.items.size == 0) {
            AlertDialogFragment.newInstance(dialogText = getString(R.string.profile_day_error_select_city)).show(childFragmentManager, null)
        } else if (overflow > 0) {
            MoneyInfoDialog.newInstance(MoneyInfoDialog.DialogType.SERVICE, overflow).show(childFragmentManager, null)
        } else {
            submitSearch()
        }
    }

    private fun submitSearch() {
        // The price comes from the slider's current item id, not from the cost LiveData shown on
        // screen.
        val cost = viewModel.getVariantCount(binding.showingVariantsSlider.currentItemId)
        val items = binding.citiesMultiView.items
        val text = binding.greetingTextView.text
        val ageGroup = ageGroupAdapter.ageGroup
        viewModel.purchase(cost, items, text, ageGroup)
    }

    private fun updateGenderIcon(gender: Gender) {
        // Every gender other than Male falls through to the female icon, and updateGenderText
        // follows the same rule.
        val drawableId = when (gender) {
            Gender.Male -> R.drawable.ic_gender_male
            else -> R.drawable.ic_gender_female
        }
        binding.genderImageView.setImageResource(drawableId)
    }

    private fun updateGenderText(gender: Gender) {
        val value = when (gender) {
            Gender.Male -> R.string.profile_day_gender_male
            else -> R.string.profile_day_gender_female
        }
        binding.genderTextView.setText(value)
    }

    private val cityTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Filtering only happens once a country is known; while country is null, typing
            // changes nothing.
            viewModel.country.value?.let { cityViewModel.applyFilter(it, s.toString()) }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    private val cityItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
        val item = cityEditorView.adapter.getItem(position) as IdNameData
        binding.citiesMultiView.addItem(item)
        // Clearing the text fires cityTextWatcher again with an empty string, which re-runs the
        // filter.
        cityEditorView.setText("")
    }

    private fun setupCityEditor() {
        cityEditorView = AutoCompleteTextView(requireContext()).apply {
            setBackground(null)
            setMinEms(5)
            setDropDownWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            // Converts 4dp to whole pixels, truncating; at density 2.0 this gives 8px padding on
            // each side.
            val dimensionPixelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics)
                .toInt()
            setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize)
            addTextChangedListener(cityTextWatcher)
            onItemClickListener = cityItemClickListener
            setAdapter(citiesAdapter)
        }
    }

    /**
     * Each observer removes itself on its first value, so the stored greeting, cities and age
     * group are applied once and later updates cannot overwrite the user's edits.
     */
    private fun observeViewModel() {
        viewModel.greeting.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(value: String) {
                viewModel.greeting.removeObserver(this)
                binding.greetingTextView.setText(value)
            }
        })
        viewModel.cities.observe(viewLifecycleOwner, object : Observer<List<IdNameData>> {
            override fun onChanged(value: List<IdNameData>) {
                viewModel.cities.removeObserver(this)
                // The stored cities are appended to whatever the multi view already holds.
                value.forEach(binding.citiesMultiView::addItem)
            }
        })
        viewModel.ageGroup.observe(viewLifecycleOwner, object : Observer<AgeGroup> {
            override fun onChanged(value: AgeGroup) {
                viewModel.ageGroup.removeObserver(this)
                // G_UNKNOWN leaves the picker's current selection in place.
                if (value != AgeGroup.G_UNKNOWN) {
                    ageGroupAdapter.ageGroup = value
                }
            }
        })
    }

    private fun setupListeners() {
        binding.buyServiceButton.setOnClickListener {
            onSearchClicked()
        }
        // Slider moves are forwarded to the view model, which drives the cost and overflow values
        // observed below.
        binding.showingVariantsSlider.setOnItemChangedListener { position ->
            viewModel.selectVariant(position)
        }
        binding.balancePayment.paymentView.setOnClickListener {
            transitionDelegate.openBalance(requireActivity())
        }
    }

    private fun focusCityEditor() {
        cityEditorView.requestFocus()
        // The focus request comes before showing the keyboard so the keyboard is attached to this
        // editor.
        CityInputController(cityEditorView).showKeyboard()
    }

    private fun showConfirmDialog() {
        MessageDialogFragment().apply {
            title = this@DayByCityConfigurationFragment.getString(R.string.profile_day_info_title)
            text = this@DayByCityConfigurationFragment.getString(R.string.profile_day_info_text)
        }.show(childFragmentManager, null)
    }

    /**
     * A city is added automatically only when the filtered list has exactly one entry and it
     * equals the typed text ignoring case. Example: typing "oslo" with list [Oslo] adds Oslo and
     * clears the editor, while the list [Oslo, Oslofjord] adds nothing.
     */
    private fun updateCityFromText() {
        val countryName = cityEditorView.text.toString()
        val value = cityViewModel.idNames.value
        val newCity = value?.firstOrNull {
            it.name.equals(countryName, ignoreCase = true)
        }
        if (cityViewModel.idNames.value?.size == 1 && newCity != null) {
            cityEditorView.setText("")
            binding.citiesMultiView.addItem(newCity)
        }
    }

    private fun observeLiveData() {
        // A null list empties the dropdown; after each refresh, the typed text is checked for an
        // exact single match.
        cityViewModel.idNames.observe(viewLifecycleOwner) { list: List<IdNameData>? ->
            citiesAdapter.setItems(list ?: emptyList())
            updateCityFromText()
        }
        viewModel.balance.observe(viewLifecycleOwner) { value ->
            binding.balancePayment.balanceView.setText((value ?: 0).toString())
        }
        viewModel.cost.observe(viewLifecycleOwner) { value ->
            if (value == null) {
                binding.costForPayment.costForPaymentLayout.visibility = View.GONE
            } else {
                binding.costForPayment.costForPaymentLayout.visibility = View.VISIBLE
                binding.costForPayment.costForPaymentText.text = value.toString()
            }
        }
        viewModel.overflowCost.observe(viewLifecycleOwner) { value ->
            if (value == null || value == 0) {
                binding.costNotEnough.costNotEnoughLayout.visibility = View.GONE
            } else {
                binding.costNotEnough.costNotEnoughLayout.visibility = View.VISIBLE
                binding.costNotEnough.costNotEnoughText.text = value.toString()
            }
        }
        viewModel.navigateEvent.observe(viewLifecycleOwner) {
            showInformation()
        }
        viewModel.country.observe(viewLifecycleOwner) {
            // A country change refilters with the text already typed. updateCityFromText then
            // checks against the list currently held, which may still be the previous country's
            // until the new one arrives.
            it?.let { country -> cityViewModel.applyFilter(country, cityEditorView.text.toString()) }
            updateCityFromText()
        }
        viewModel.gender.observe(viewLifecycleOwner) { value: Gender? ->
            if (value != null) {
                updateGenderIcon(value)
                updateGenderText(value)
            }
        }
        viewModel.errorEvent.observe(viewLifecycleOwner) { value: TaborError? ->
            if (context != null && value != null) {
                transitionDelegate.showFragmentTaborError(this, value)
            }
        }
        viewModel.loading.observe(viewLifecycleOwner) { value: Boolean? ->
            binding.progressView.setVisible(value == true)
        }
        viewModel.successEvent.observe(viewLifecycleOwner) {
            if (context != null) {
                ToastBuilder(requireContext())
                    .setLongDuration()
                    .setText(getString(R.string.profile_day_success_message))
                    .setYOffset(resources.getDimension(R.dimen.toast_y_offset).toInt())
                    .build()
                    .show()
            }
        }
    }

    private fun setupViews() {
        // Must come first: setEditorView below and later listeners use cityEditorView.
        setupCityEditor()
        ageGroupAdapter = AgeGroupPicker(binding.ageView)
        binding.citiesMultiView.setEditorView(cityEditorView)
        binding.citiesMultiView.setOnClickListener {
            // Focus is delayed 500 ms after a tap on the city list before the editor is focused
            // and the keyboard shown.
            cityEditorView.postDelayed({ focusCityEditor() }, 500L)
        }
        binding.greetingTextView.setCharactersAsParameter(true)
        binding.showingVariantsSlider.setItems(viewModel.cityList)
        // Tapping a link in the rules text opens an info dialog instead of following the link.
        HtmlTextViewController.wrap(binding.rulesText).setOnLinkClickedListener { showConfirmDialog() }
    }

    private companion object {
        const val FRAGMENT_INFORMATION_TAG = "FRAGMENT_INFORMATION_TAG"
    }
}

// Binds the fragment's current view; the binding is dropped when the view lifecycle is destroyed.
private class ViewBindingLazy(private val fragment: Fragment) : Lazy<FragmentVelsaVikByCityConfigurationBinding> {
    /**
     * Holds the binding for the current view only; it is null between views.
     */
    private var cached: FragmentVelsaVikByCityConfigurationBinding? = null

    override val value: FragmentVelsaVikByCityConfigurationBinding
        get() {
            // fragment.view is null before onCreateView returns a view and after it is destroyed,
            // so access outside that window fails here.
            if (fragment.view == null) {
                throw IllegalArgumentException("viewBinding on null view")
            }
            // The first access for each view registers a one-time observer that clears the cache
            // on view destruction, so the next view gets a fresh binding instead of a stale one.
            if (cached == null) {
                fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
                        cached = null
                    }
                })
                cached = FragmentVelsaVikByCityConfigurationBinding.bind(fragment.requireView())
            }
            return cached!!
        }

    /**
     * True only while a binding is cached for the current view.
     */
    override fun isInitialized(): Boolean = cached != null
}
