/*
 * Shows a form that collects a day and month, an hour and minute, a phone number, a yes/no choice,
 * an amount, a problem text and an SMS text, then posts them as a
 * PostBillingMobileComplaintCommand. onCreateView builds the binding, and onViewCreated and every
 * later step read it, so it must run first. onViewCreated fills the pickers, sets up the text
 * fields, wires the send button and observes the view model's loading, success and error values.
 * On send, the fields are checked in a fixed order, and the first failure shows an error and
 * stops. Otherwise the request goes out with a MobileComplaintCallback, which reports back through
 * the view model that this fragment observes.
 */
package billing

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.fragment.ApplicationFragment
import app.fragment.ToolBarConfig
import app.binding.BillingMobileComplaintBinding
import app.links.LazyService
import app.transition.TransitionManager
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.commands.PostBillingMobileComplaintCommand
import ru.dalmenix.search2.data.IdNameData

class BillingMobileComplaintFragment : ApplicationFragment() {
    /**
     * Scoped to this fragment, and shared with MobileComplaintCallback, which writes the loading
     * and event values observed below.
     */
    private val viewModel: BillingMobileComplaintViewModel by viewModels()
    private val transition by LazyService(TransitionManager::class.java)
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: BillingMobileComplaintBinding

    override fun createToolBarConfig(inflater: LayoutInflater): ToolBarConfig {
        // Inflated without a parent; the TextView is the only toolbar content this fragment
        // supplies.
        val complaintTitle = inflater.inflate(R.layout.toolbar2_text, null) as TextView
        complaintTitle.setText(R.string.billing_mobile_complaint_mobile_title)
        return ToolBarConfig(complaintTitle)
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.fragment_billing_mobile_complaint, viewGroup, false)

        // Every child view of the layout is required; a missing one fails with its resource name
        fun <T : View> findRequired(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The root view must be a LinearLayout, or this cast throws ClassCastException.
        binding = BillingMobileComplaintBinding(
            root = view as LinearLayout,
            day = findRequired(R.id.dayView),
            hour = findRequired(R.id.hourView),
            min = findRequired(R.id.minView),
            moneyOut = findRequired(R.id.moneyOutView),
            month = findRequired(R.id.monthView),
            paymentAmount = findRequired(R.id.paymentAmountView),
            phoneNumber = findRequired(R.id.phoneNumberView),
            problem = findRequired(R.id.problemView),
            requestDate = findRequired(R.id.requestDateView),
            requestTime = findRequired(R.id.requestTimeView),
            send = findRequired(R.id.sendView),
            sms = findRequired(R.id.smsAnswerView)
        )
        return view
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        val days = mutableListOf<IdNameData>()
        // Each id equals its day number, from 1 to 31, and the same 31 days are offered for every
        // month.
        for (i in 1..31) days.add(IdNameData(i, i.toString()))
        binding.day.setItems(days)

        val months = mutableListOf<IdNameData>()
        // Month ids are 1-based: the first array entry gets id 1, the twelfth gets id 12.
        resources.getStringArray(R.array.month_names).forEachIndexed { i, s ->
            months.add(IdNameData(i+1, s))
        }
        binding.month.setItems(months)

        val yesNo = mutableListOf<IdNameData>()
        // Ids here start at 0, and only id 1 is later sent as true, so the second array entry
        // means true and the first means false.
        resources.getStringArray(R.array.yes_no_2).forEachIndexed { i, s ->
            yesNo.add(IdNameData(i, s))
        }
        binding.moneyOut.setItems(yesNo)

        binding.sms.setTextGravity(Gravity.TOP)
        binding.sms.minLines = 2
        binding.sms.maxLines = 2
        binding.sms.extractUi = true

        binding.problem.setTextGravity(Gravity.TOP)
        binding.problem.minLines = 4
        binding.problem.maxLines = 4
        binding.problem.extractUi = true

        binding.send.setOnClickListener {
            postMobileComplaint()
        }

        // Observing with viewLifecycleOwner ties these observers to the view's lifetime rather
        // than to the fragment's.
        viewModel.loading.observe(viewLifecycleOwner, Observer { loading ->
            binding.send.isLoading = loading
        })
        // Navigates back first, then shows the success message with an OK button.
        viewModel.successEvent.observe(viewLifecycleOwner, Observer {
            transition.back(this)
            transition.showMessage(
                R.string.billing_mobile_complaint_mobile_success_title,
                R.string.billing_mobile_complaint_mobile_success_text,
                transition.buttonOk()
            )
        })
        viewModel.errorEvent.observe(viewLifecycleOwner, Observer {
            // The value here is the TaborError already parsed by MobileComplaintCallback.
            transition.showSummary(it, false)
        })

        // Each input clears its own error once the user touches it; day and month share the
        // requestDate error, and hour and minute share the requestTime error.
        binding.phoneNumber.resetErrorStateOnFocus = true
        binding.sms.resetErrorStateOnFocus = true
        binding.paymentAmount.resetErrorStateOnFocus = true
        binding.day.setOnSelectListener { binding.requestDate.error = null }
        binding.month.setOnSelectListener { binding.requestDate.error = null }
        binding.hour.setOnEditListener { binding.requestTime.error = null }
        binding.min.setOnEditListener { binding.requestTime.error = null }
        binding.moneyOut.setOnSelectListener { binding.moneyOut.error = null }
        binding.problem.resetErrorStateOnFocus = true
    }

    private fun postMobileComplaint() {
        // Clearing first means only the first failing check from this attempt is shown.
        clearErrors()
        checkValuesAndPostMobileComplaint()
    }

    private fun clearErrors() {
        // The moneyOut error is reset by its select listener instead of here.
        binding.phoneNumber.error = null
        binding.problem.error = null
        binding.paymentAmount.error = null
        binding.requestTime.error = null
        binding.requestDate.error = null
    }

    private fun checkValuesAndPostMobileComplaint() {
        // Day and month are null when nothing is selected; hour and min are used only after the
        // emptiness checks below.
        val day = binding.day.selectedItem
        val month = binding.month.selectedItem
        val hour = binding.hour.intValue
        val min = binding.min.intValue

        // Whitespace is stripped before both checking and sending, so "+7 (900) 12" becomes
        // "+7(900)12".
        val phoneNumber = binding.phoneNumber.value.filter { !it.isWhitespace() }
        // Only digits, '(', ')' and '+' pass; "12-34" stops at '-'. This runs before the date
        // checks, so a bad character is reported first.
        phoneNumber.forEach { symbol ->
            if (symbol.isDigit().not() && symbol != '(' && symbol != ')' && symbol != '+') {
                // The error text is set only while the view has a context, but the method returns
                // either way.
                view?.context?.let {
                    binding.phoneNumber.error = ErrorTemplateUtils.justErrorText(
                        T.one(
                            it,
                            ru.dalmenix.search2.client.R.string.valid_erro_phone
                        )
                    )
                }
                return
            }
        }

        // An unselected choice becomes -1, which the check below rejects.
        val moneyOut = binding.moneyOut.selectedItem?.id ?: -1
        val code = binding.paymentAmount.value
        val problem = binding.problem.value
        val sms = binding.sms.value

        if (day == null) {
            binding.requestDate.error =
                ErrorTemplateUtils.justErrorText(getString(R.string.select_day))
            return
        }
        if (month == null) {
            binding.requestDate.error =
                ErrorTemplateUtils.justErrorText(getString(R.string.select_month))
            return
        }
        // The hour is also rejected while its field is in an error state.
        if (binding.hour.isEmpty() || binding.hour.isError) {
            binding.requestTime.error = ErrorTemplateUtils.justErrorText(getString(R.string.enter_hour))
            return
        }
        if (binding.min.isEmpty()) {
            binding.requestTime.error = ErrorTemplateUtils.justErrorText(getString(R.string.enter_minute))
            return
        }
        // Accepts hours 0 to 24 and minutes 0 to 59, so hour 25 or minute 60 fails.
        if (hour < 0 || hour > 24 || min < 0 || min > 59) {
            binding.requestTime.error = ErrorTemplateUtils.justErrorText(getString(R.string.error_request_time))
            return
        }
        if (phoneNumber.isEmpty()) {
            binding.phoneNumber.error =
                ErrorTemplateUtils.justErrorText(getString(R.string.enter_phone_number))
            return
        }
        // Counted after stripping whitespace: "123" fails, and "(12)" passes.
        if (phoneNumber.length < 4) {
            binding.phoneNumber.error =
                ErrorTemplateUtils.justErrorText(getString(R.string.phone_number_is_too_short))
            return
        }
        if (moneyOut < 0) {
            binding.moneyOut.error =
                ErrorTemplateUtils.justErrorText(getString(R.string.select_is_misappropriated_money))
            return
        }
        if (code.isEmpty()) {
            binding.paymentAmount.error =
                ErrorTemplateUtils.justErrorText(getString(R.string.enter_payment_amount))
            return
        }
        if (problem.isEmpty()) {
            binding.problem.error =
                ErrorTemplateUtils.justErrorText(getString(R.string.enter_explanation_of_the_problem))
            return
        }
        // moneyOut is turned into a boolean, true only for id 1; sms is sent as entered, even if
        // empty.
        val command = PostBillingMobileComplaintCommand(
            day.id,
            month.id,
            hour,
            min,
            phoneNumber,
            moneyOut == 1,
            code,
            problem,
            sms
        )
        // Set before the request; MobileComplaintCallback sets it back to false on both success
        // and failure.
        viewModel.loading.value = true
        // The callback keeps the command so it can parse a failure into the error that the
        // fragment shows.
        viewModel.coreTaborClient.request(viewModel, command, MobileComplaintCallback(viewModel, command))
    }
}
