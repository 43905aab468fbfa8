package billing

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.fragment.ApplicationFragment
import app.fragment.ToolBarConfig
import app.adapters.SecondarySelectErrorClearer
import app.adapters.SelectErrorClearer
import app.binding.MobileSmsComplaintBinding
import app.links.LazyService
import app.ui.chat.KeyboardHeightHandler
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.CountryMap
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.data.enums.Country
import app.transition.TransitionManager

/**
 * Views are bound by hand in onCreateView; the observers and listeners below hold this fragment.
 */
class SmsComplaintFragment : ApplicationFragment() {
    private val transition by LazyService(TransitionManager::class.java)

    val viewModel: SmsComplaintViewModel by viewModels()
    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MobileSmsComplaintBinding

    override fun createToolBarConfig(inflater: LayoutInflater): ToolBarConfig? {
        val toolbarTitle = inflater.inflate(R.layout.toolbar2_text, null) as TextView
        toolbarTitle.setText(R.string.billing_mobile_complaint_sms_title)
        return ToolBarConfig(content = toolbarTitle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_billing_sms_complaint, container, false)

        // Every child view of the layout is required
        fun <T : View> findRequiredView(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The layout root must be a LinearLayout or this cast throws, and each missing child ID
        // throws with its resource name.
        binding = MobileSmsComplaintBinding(view as LinearLayout,
            findRequiredView(R.id.countryView), findRequiredView(R.id.dayView), findRequiredView(R.id.hourView),
            findRequiredView(R.id.minView), findRequiredView(R.id.moneyOutView), findRequiredView(R.id.monthView),
            findRequiredView(R.id.operatorView), findRequiredView(R.id.phoneNumberView),
            findRequiredView(R.id.problemView), findRequiredView(R.id.requestDateView),
            findRequiredView(R.id.requestTimeView), findRequiredView(R.id.sendView),
            findRequiredView(R.id.shortNumberView), findRequiredView(R.id.smsAnswerView),
            findRequiredView(R.id.smsSentView))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Country dropdown
        binding.countryView.setItems(CountryMap.instance().idNameDatas().toList())

        // Day dropdown
        val dayItems = (1..31).map { IdNameData(it, it.toString()) }
        // Always 31 days whatever the month; each id equals its day number.
        binding.dayView.setItems(dayItems)

        // Month dropdown
        val monthItems = resources.getStringArray(R.array.month_names).mapIndexed { index, name -> IdNameData((index + 1), name) }
        // Month ids are 1-based: the first name gets id 1, the second id 2.
        binding.monthView.setItems(monthItems)

        // Money out dropdown
        val moneyOutItems = resources.getStringArray(R.array.yes_no_2).mapIndexed { index, name -> IdNameData(index, name) }
        // These ids are 0-based: the first entry gets id 0, the second id 1.
        binding.moneyOutView.setItems(moneyOutItems)

        // Set default country
        val defaultCountry = CountryMap.instance().idByCountry(
            viewModel.profilesRepository.getProfile(viewModel.authorizationRepository.userId).execute()?.profileInfo?.country ?: Country.Russia
        )
        // A null profile or a profile without a country falls back to Country.Russia.
        binding.countryView.setSelectedId(defaultCountry)

        // Multi-line text inputs
        binding.smsAnswerView.setTextGravity(Gravity.TOP)
        // Equal min and max lines keep this field at exactly two lines high.
        binding.smsAnswerView.setMinLines(2)
        binding.smsAnswerView.setMaxLines(2)
        binding.smsAnswerView.setExtractUi(true)
        binding.problemView.setTextGravity(Gravity.TOP)
        // Same fixed-height rule, four lines for the problem description.
        binding.problemView.setMinLines(4)
        binding.problemView.setMaxLines(4)
        binding.problemView.setExtractUi(true)

        // Setup interactions
        binding.sendView.setOnClickListener(SmsComplaintClickListener(this))
        // Bound to viewLifecycleOwner, so observers are removed when the view is destroyed and not
        // stacked on re-creation.
        viewModel.isLoading.observe(viewLifecycleOwner, LoadingStateObserver(this))
        viewModel.successEvent.observe(viewLifecycleOwner, SentSuccessObserver(this))
        viewModel.errorEvent.observe(viewLifecycleOwner, FragmentErrorObserver(this))

        // Reset error state on focus
        binding.phoneNumberView.setResetErrorStateOnFocus(true)
        binding.smsAnswerView.setResetErrorStateOnFocus(true)
        binding.shortNumberView.setResetErrorStateOnFocus(true)
        binding.operatorView.setResetErrorStateOnFocus(true)
        binding.smsSentView.setResetErrorStateOnFocus(true)
        binding.dayView.setOnSelectListener(SelectErrorClearer(this))
        binding.monthView.setOnSelectListener(SecondarySelectErrorClearer(this))
        binding.hourView.setOnEditListener(SmsComplaintTextListener(this))
        binding.minView.setOnEditListener(SmsComplaintTimeTextListener(this))
        binding.moneyOutView.setOnSelectListener(KeyboardHeightHandler(this))
        binding.problemView.setResetErrorStateOnFocus(true)
    }
}
