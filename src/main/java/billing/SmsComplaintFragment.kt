/*
 * Builds the SMS complaint form: binds the layout, fills the country, day, month and yes/no
 * dropdowns, preselects the profile's country, sizes the two free-text fields and connects
 * sending, loading, success and error handling to SmsComplaintViewModel. binding is lateinit, so
 * onCreateView must have run before onViewCreated or any listener or observer reads it. The
 * listeners and observers each receive this fragment; observers are tied to viewLifecycleOwner, so
 * they stop when the view is destroyed rather than when the fragment is.
 */
package billing

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.fragment.ApplicationFragment
import app.fragment.ToolBarConfig
import app.adapters.SecondarySelectErrorClearer
import app.adapters.SelectErrorClearer
import app.links.LazyService
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentBillingSmsComplaintBinding
import ru.dalmenix.search2.data.CountryMap
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.data.enums.Country
import app.transition.TransitionManager

/**
 * Views are bound in onCreateView through the layout's binding; the observers and listeners below
 * hold this fragment.
 */
class SmsComplaintFragment : ApplicationFragment() {
    val transitionManager by LazyService(TransitionManager::class.java)

    val viewModel: SmsComplaintViewModel by viewModels()
    lateinit var binding: FragmentBillingSmsComplaintBinding

    override fun createToolBarConfig(inflater: LayoutInflater): ToolBarConfig? {
        // A null parent means no layout params are taken from a container; the view is only handed
        // to the toolbar as its content.
        val toolbarTitle = inflater.inflate(R.layout.toolbar2_text, null) as TextView
        toolbarTitle.setText(R.string.billing_mobile_complaint_sms_title)
        return ToolBarConfig(content = toolbarTitle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_billing_sms_complaint, container, false)

        // Every child view of the layout is required: the layout root must be a LinearLayout, and
        // each missing child ID throws with its resource name.
        binding = FragmentBillingSmsComplaintBinding.bind(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Country dropdown
        binding.countryView.items = CountryMap.instance().idNameDatas().toList()

        // Day dropdown
        val dayItems = (1..31).map { IdNameData(it, it.toString()) }
        binding.dayView.items = dayItems

        // Month dropdown
        val monthItems = resources.getStringArray(R.array.month_names).mapIndexed { index, name -> IdNameData((index + 1), name) }
        binding.monthView.items = monthItems

        // Money out dropdown
        val moneyOutItems = resources.getStringArray(R.array.yes_no_2).mapIndexed { index, name -> IdNameData(index, name) }
        binding.moneyOutView.items = moneyOutItems

        // Set default country
        val defaultCountry = CountryMap.instance().idByCountry(
            viewModel.profilesRepository.observeProfile(viewModel.authorizationRepository.userId).value?.profileInfo?.country ?: Country.Russia
        )
        binding.countryView.selectedId = defaultCountry

        // Multi-line text inputs
        binding.smsAnswerView.setTextGravity(Gravity.TOP)
        // Equal min and max lines fix this field at two lines tall, as problemView below is fixed
        // at four.
        binding.smsAnswerView.setMinLines(2)
        binding.smsAnswerView.setMaxLines(2)
        binding.smsAnswerView.setExtractUi(true)
        binding.problemView.setTextGravity(Gravity.TOP)
        binding.problemView.setMinLines(4)
        binding.problemView.setMaxLines(4)
        binding.problemView.setExtractUi(true)

        // Setup interactions
        binding.sendView.setOnClickListener(SmsComplaintClickListener(this))
        // Observing with viewLifecycleOwner keeps a recreated view from stacking duplicate
        // observers on the same view model.
        viewModel.isLoading.observe(viewLifecycleOwner, LoadingStateObserver(this))
        viewModel.successEvent.observe(viewLifecycleOwner, SentSuccessObserver(this))
        viewModel.errorEvent.observe(viewLifecycleOwner, FragmentErrorObserver(this))

        // Reset error state on focus
        binding.phoneNumberView.setResetErrorStateOnFocus(true)
        binding.smsAnswerView.setResetErrorStateOnFocus(true)
        binding.shortNumberView.setResetErrorStateOnFocus(true)
        binding.operatorView.setResetErrorStateOnFocus(true)
        binding.smsSentView.setResetErrorStateOnFocus(true)
        // The day, month, hour, minute and money-out fields each get their own listener class,
        // while the plain text fields rely on resetting their error state on focus.
        binding.dayView.setOnSelectListener(SelectErrorClearer(this))
        binding.monthView.setOnSelectListener(SecondarySelectErrorClearer(this))
        binding.hourView.setOnEditListener(SmsComplaintTextListener(this))
        binding.minView.setOnEditListener(SmsComplaintTimeTextListener(this))
        binding.moneyOutView.setOnSelectListener(CardErrorResetListener(this))
        binding.problemView.setResetErrorStateOnFocus(true)
    }
}
