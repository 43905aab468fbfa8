/*
 * Screen where the user sets up and pays for a promotion: a country, an age group, an impressions
 * variant from a slider and a greeting text. Values flow from PromotionViewModel's LiveData into
 * the views through the set* observers. User input goes back in two ways: slider changes reach the
 * view model at once, while submitPurchase reads the other widgets only when buying. setupViews
 * must run before any observer delivers, because setAgeGroup and submitPurchase use the lateinit
 * mAgeGroupAdapter it creates. A completed purchase swaps this screen for SummaryFragment in the
 * parent container.
 */
package promotion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import app.data.CurrentProfileProvider
import app.delegates.ServiceDelegate
import app.livedata.ThunkObserver
import app.transition.TransitionManager
import app.services.ScreenNavigator
import ru.dalmenix.search2.getService
import ru.dalmenix.search.widgets.controllers.HtmlTextViewController
import app.summary.SummaryFragment
import resources.ResourceIds2
import ru.dalmenix.search.databinding.FragmentVelsaVikByCountryConfigurationBinding
import ru.dalmenix.search2.common.viewBinding
import resources.R
import ru.dalmenix.search2.activities.AgeGroupPicker
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.CountryMap
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.data.enums.AgeGroup
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.dialogs.MessageDialogFragment
import ru.dalmenix.search2.dialogs.MoneyInfoDialog
import ru.dalmenix.search2.dialogs.ToastBuilder

class PromotionFragment : Fragment() {
    /**
     * Resolved through ServiceDelegate and used only by showError to present failures.
     */
    private val mTransition: TransitionManager by ServiceDelegate(TransitionManager::class.java)
    /**
     * Its current profile country decides which countries buildCountryList offers.
     */
    private val ownerProfileProvider: CurrentProfileProvider by ServiceDelegate(CurrentProfileProvider::class.java)
    /**
     * Scoped to this fragment, so it outlives configuration changes and keeps already loaded
     * pricing.
     */
    private val viewModel by viewModels<PromotionViewModel>()
    private val binding by viewBinding<FragmentVelsaVikByCountryConfigurationBinding>()

    /**
     * Assigned in setupViews; written by setAgeGroup and read by submitPurchase, so both fail if
     * called before setupViews.
     */
    private lateinit var mAgeGroupAdapter: AgeGroupPicker


    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile_day_by_country_configuration, container, false)

    /**
     * The profile reloads on every resume, including the return from the balance screen opened by
     * onInfoIconClick, while pricing loads only once in onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadProfile()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null bundle means a fresh creation; after recreation the retained view model already
        // holds pricing, so it is not requested again.
        if (isFirstCreation(savedInstanceState)) {
            viewModel.loadPricing()
        }

        setupViews()
        observeViewModel()
        bindListeners()
    }

    private fun isFirstCreation(savedInstanceState: Bundle?): Boolean {
        return savedInstanceState == null
    }

    private fun setupViews() {
        mAgeGroupAdapter = AgeGroupPicker(binding.ageView)
        binding.countryView.items = buildCountryList()
        binding.showingVariantsSlider.setItems(viewModel.getImpressionsVariants())

        // A click on the link in the caption opens the greeting hint
        HtmlTextViewController.wrap(binding.rulesText).setOnLinkClickedListener {
            showGreetingDialog()
        }
    }

    /**
     * A Romania profile gets a one-item list with just its own country. Any other profile gets
     * seven items: a placeholder with id 0 followed by six countries in fixed order.
     */
    private fun buildCountryList(): List<IdNameData> {
        val mainCountry = ownerProfileProvider.currentProfile.profileInfo.country
        if (mainCountry == Country.Romania) {
            return listOf(CountryMap.instance().idNameByCountry(mainCountry))
        }
        val dropdown = IdNameData(0, getString(R.string.cities_dropdown))
        return listOf(dropdown) + listOf(
            Country.Belarus,
            Country.Kazakhstan,
            Country.Kyrgyzstan,
            Country.Russia,
            Country.Uzbekistan,
            Country.Ukraine,
        ).map { CountryMap.instance().idNameByCountry(it) }
    }

    /**
     * Each observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed
     * and never writes into a dead binding.
     */
    private fun observeViewModel() {
        viewModel.purchaseInProgress.observe(viewLifecycleOwner, this::setProgressViewVisible)
        viewModel.country.observe(viewLifecycleOwner, this::setCountryToView)
        viewModel.ageGroup.observe(viewLifecycleOwner, this::setAgeGroup)
        viewModel.greeting.observe(viewLifecycleOwner, this::setGreeting)
        viewModel.costTotal.observe(viewLifecycleOwner, this::setImpressionsCost)
        viewModel.missingAmount.observe(viewLifecycleOwner, this::setImpressionsNeed)
        viewModel.oppositeGender.observe(viewLifecycleOwner, this::setGender)
        viewModel.balance.observe(viewLifecycleOwner, this::setBalance)
        viewModel.emptyAmountFlag.observe(viewLifecycleOwner, this::setButtonEnabled)
        // showInformation and showBoughtNotification take no argument, so they are wrapped in
        // ThunkObserver rather than passed as plain observers.
        viewModel.purchaseCompleted.observe(viewLifecycleOwner, ThunkObserver(this::showInformation))
        viewModel.errorEvents.observe(viewLifecycleOwner, this::showError)
        viewModel.paymentCompleted.observe(viewLifecycleOwner, ThunkObserver(this::showBoughtNotification))
    }

    private fun bindListeners() {
        // Slider changes go to the view model right away, unlike the other fields, which are read
        // only in submitPurchase.
        binding.showingVariantsSlider.setOnItemChangedListener(viewModel::selectVariant)
        binding.buyServiceButton.setOnClickListener(this::onBuyButtonClick)
        binding.balancePayment.paymentView.setOnClickListener(this::onInfoIconClick)
    }

    /**
     * A null value is treated as hidden.
     */
    private fun setProgressViewVisible(visible: Boolean?) {
        binding.progressView.setVisible(visible == true)
    }

    private fun setAgeGroup(ageGroup: AgeGroup?) {
        ageGroup?.let { mAgeGroupAdapter.ageGroup = it }
    }

    private fun setCountryToView(country: Country?) {
        country?.let { binding.countryView.selectedId = Country.toId(it) }
    }

    private fun setGreeting(greeting: String?) {
        greeting?.let { binding.greetingTextView.setText(it) }
    }

    /**
     * A null cost is shown as "0".
     */
    private fun setImpressionsCost(cost: Int?) {
        binding.costForPayment.costForPaymentText.text = (cost ?: 0).toString()
    }

    /**
     * A null or zero shortfall hides the block. A shortfall of 15 shows it with the text "15".
     */
    private fun setImpressionsNeed(need: Int?) {
        if (need == null || need == 0) {
            binding.costNotEnough.costNotEnoughLayout.visibility = View.GONE
        } else {
            binding.costNotEnough.costNotEnoughLayout.visibility = View.VISIBLE
            binding.costNotEnough.costNotEnoughText.text = need.toString()
        }
    }

    /**
     * Null and Unknown leave the current icon and text unchanged.
     */
    private fun setGender(gender: Gender?) {
        if (gender == null || gender == Gender.Unknown)
            return
        applyGenderIcon(gender)
        applyGenderText(gender)
    }

    private fun setBalance(balance: Int?) {
        binding.balancePayment.balanceView.text = balance?.toString() ?: "0"
    }

    private fun setButtonEnabled(enabled: Boolean?) {
    }

    /**
     * Adapts the View-taking click signature to onBuyClick.
     */
    private fun onBuyButtonClick(v: View) {
        onBuyClick()
    }

    private fun onInfoIconClick(v: View) {
        getService<ScreenNavigator>().openBalance(requireActivity())
    }

    /**
     * Any gender other than Male gets the female string; Unknown never gets here because setGender
     * filters it out.
     */
    private fun applyGenderText(gender: Gender) {
        binding.genderTextView.setText(
            if (gender == Gender.Male)
                R.string.promotion_gift_male
            else
                R.string.promotion_gift_female
        )
    }

    private fun applyGenderIcon(gender: Gender) {
        binding.genderImageView.setImageResource(
            if (gender == Gender.Male)
                R.drawable.ic_buy_me_up_male
            else
                R.drawable.ic_buy_me_up_female
        )
    }

    /**
     * commit() is asynchronous, so the replacement happens on a later main-thread pass.
     */
    private fun showInformation() {
        // This replaces the content of the parent's container (VelsaVikFragment's frame), not a
        // child container, with a fade.
        parentFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .replace(ResourceIds2.container, SummaryFragment(), "FRAGMENT_INFORMATION_TAG")
            .commit()
    }


    /**
     * Reads the current missingAmount, with null counted as 0. A value of 20 opens the dialog with
     * 20 and does not purchase; 0 or below submits.
     */
    private fun onBuyClick() {
        val needAmount = viewModel.missingAmount.value ?: 0
        if (needAmount > 0) {
            showNotEnoughDialog(needAmount)
        } else {
            submitPurchase()
        }
    }

    /**
     * The cost id, country, greeting and age group are read from the widgets at click time, not
     * from view model state.
     */
    private fun submitPurchase() = with(binding) {
        val cost = showingVariantsSlider.currentItemId
        val country = Country.fromId(countryView.selectedId)
        val message = greetingTextView.text
        viewModel.purchase(cost, country, message, mAgeGroupAdapter.ageGroup)
    }

    /**
     * getDimension returns pixels as a float; toInt truncates it for the vertical offset.
     */
    private fun showBoughtNotification() {
        ToastBuilder(requireContext())
            .setLongDuration()
            .setText(getString(R.string.dialog_bought_title))
            .setYOffset(resources.getDimension(R.dimen.md_margin).toInt())
            .build()
            .show()
    }

    /**
     * Errors that arrive while the fragment has no context are dropped, not shown.
     */
    private fun showError(error: TaborError?) {
        if (error != null && context != null) {
            mTransition.showFragmentError(this, error)
        }
    }

    /**
     * Shown on childFragmentManager so the dialog belongs to this fragment's lifecycle.
     */
    private fun showNotEnoughDialog(amount: Int) {
        val dialog = MoneyInfoDialog.newInstance(MoneyInfoDialog.DialogType.SERVICE, amount)
        dialog.show(childFragmentManager, null)
    }

    /**
     * Opened from the link in rulesText, set up in setupViews.
     */
    private fun showGreetingDialog() {
        val dialog = MessageDialogFragment()
        dialog.title = getString(R.string.select_post_greeting_title)
        dialog.text = getString(R.string.select_post_greeting)
        dialog.show(childFragmentManager, null)
    }
}
