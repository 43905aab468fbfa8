/*
 * Collects a complaint about a mobile payment and sends it through ComplaintViewModel. The
 * complaint holds a phone number, an SMS answer, a payment amount, the request's day, month and
 * time, a cash yes/no answer and a problem text. onViewCreated fills the pickers, sizes the
 * multi-line fields, wires the send button, observes the view model's loading, completion and
 * error streams, and then installs listeners that clear error marks as the user edits. On send,
 * validateInput flags every bad field in one pass. Only when all checks pass does submitComplaint
 * read the same fields again and build MobileComplaintData using the current year.
 */
package refill

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import app.services.ScreenNavigator
import org.joda.time.DateTime
import org.joda.time.LocalDate
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentBillingMobileComplaintBinding
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.data.MobileComplaintData
import ru.dalmenix.search2.widgets.TextInputWidget

class MobileComplaintFragment : ApplicationFragment() {

    private val transition by ServiceDelegate(ScreenNavigator::class.java)
    private val viewModel by viewModels<ComplaintViewModel>()
    /**
     * Set in onCreateView and read by every other method, so none of them may run before the view
     * is created.
     */
    private lateinit var binding: FragmentBillingMobileComplaintBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBillingMobileComplaintBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            // All 31 days are offered for every month, and each id equals the day number;
            // impossible pairs such as 31 April are rejected later by the date check in
            // validateInput.
            dayView.items = ((1..31).map { day -> IdNameData(day, day.toString()) })
            // Ids are index + 1, so January is 1, which matches the 1-based month that Joda's
            // LocalDate and DateTime constructors expect.
            monthView.items = (resources.getStringArray(R.array.months).mapIndexed { index, month ->
                IdNameData(
                    index + 1,
                    month
                )
            })
            // Answer ids start at 0, unlike the day and month ids. So cash is true only for the
            // first answer, "yes".
            moneyOutView.items = (resources.getStringArray(R.array.yes_no_2).mapIndexed { index, country ->
                IdNameData(
                    index,
                    country
                )
            })
            // Min and max lines are equal, so the answer field keeps a fixed two-line height; the
            // problem field below gets four.
            smsAnswerView.apply {
                setTextGravity(Gravity.TOP)
                minLines = 2
                maxLines = 2
                setExtractUi(true)
            }
            problemView.apply {
                setTextGravity(Gravity.TOP)
                minLines = 4
                maxLines = 4
                setExtractUi(true)
            }
            // Tapping send goes through onSubmitClick to submitComplaint, which sends only if
            // validation passes.
            sendView.setOnClickListener(::onSubmitClick)
        }
        viewModel.apply {
            // Observers are tied to viewLifecycleOwner, so they stop when the fragment's view is
            // destroyed rather than the fragment itself.
            getLoading().observe(viewLifecycleOwner) { onLoadingChanged(it) }
            getComplete().observe(viewLifecycleOwner, ::showSuccessMessage)
            getErrors().observe(viewLifecycleOwner, ::showError)
        }
        setupErrorHandling()
    }

    private fun showSuccessMessage(v: Void?) {
        transition.showFragmentToast(this, getString(ru.dalmenix.search.R.string.server_success_sent))
    }

    private fun showError(e: TaborError) {
        transition.showFragmentTaborError(this, e)
    }

    private fun setupErrorHandling() {
        binding.apply {
            // Plain text fields clear their own errors via the widget flag; the pickers and the
            // hour and minute inputs need listeners because their messages sit on shared container
            // views.
            phoneNumberView.setResetErrorStateOnFocus(true)
            smsAnswerView.setResetErrorStateOnFocus(true)
            paymentAmountView.setResetErrorStateOnFocus(true)
            // Day and month share the requestDateView error. Changing either one clears the
            // shared message and only that picker's hold state.
            dayView.setOnSelectListener { clearDayError() }
            monthView.setOnSelectListener { clearMonthError() }
            // Hour and minute share requestTimeView the same way day and month share
            // requestDateView.
            hourView.setOnEditListener(object : TextInputWidget.OnEditListener {
                override fun onEdit(text: String) {
                    clearHourError()
                }
            })
            minView.setOnEditListener(object : TextInputWidget.OnEditListener {
                override fun onEdit(text: String) {
                    clearMinuteError()
                }
            })
            moneyOutView.setOnSelectListener { clearSelectError() }
            problemView.setResetErrorStateOnFocus(true)
        }
    }

    /**
     * moneyOutView carries its own error message, so only that message needs clearing.
     */
    private fun clearSelectError() {
        binding.apply {
            moneyOutView.error = ""
        }
    }

    private fun clearDayError() {
        binding.apply {
            requestDateView.error = ""
            dayView.holdErrorState = false
        }
    }

    private fun clearMonthError() {
        binding.apply {
            requestDateView.error = ""
            monthView.holdErrorState = false
        }
    }

    private fun clearHourError() {
        binding.apply {
            requestTimeView.error = ""
            hourView.setHoldErrorState(false)
        }
    }

    private fun clearMinuteError() {
        binding.apply {
            requestTimeView.error = ""
            minView.setHoldErrorState(false)
        }
    }

    private fun onLoadingChanged(loading: Boolean?) {
        // A null value is treated as not loading and hides the progress indicator.
        setProgressVisible(loading == true)
    }

    private fun onSubmitClick(view: View) {
        submitComplaint()
    }

    private fun submitComplaint() {
        binding.apply {
            if (validateInput()) {
                val day = dayView.selectedId
                val month = monthView.selectedId
                val currentYear = LocalDate.now().year
                // These toInt calls cannot throw here, because validateInput returns true only
                // after hour, minute and amount have all parsed.
                val hour = hourView.text.toInt()
                val minute = minView.text.toInt()
                // Example: day 5, month 3 and 14:30 become DateTime(currentYear, 3, 5, 14, 30) in
                // the default time zone.
                val data = MobileComplaintData(
                    phone = phoneNumberView.text,
                    dateTime = DateTime(
                        currentYear,
                        month,
                        day,
                        hour,
                        minute
                    ),
                    answer = smsAnswerView.text,
                    cash = moneyOutView.selectedId == 0,
                    cashSum = paymentAmountView.text.toInt(),
                    comments = problemView.text
                )
                viewModel.sendComplaint(data)
            }
        }
    }

    private fun validateInput(): Boolean {
        // Each failed check sets result to false instead of returning, so all invalid fields show
        // their messages after a single tap.
        var result = true

        binding.apply {
            if (phoneNumberView.text.isEmpty()) {
                phoneNumberView.error = getString(R.string.mobile_complaint_error_phone)
                result = false
            }

            if (smsAnswerView.text.isEmpty()) {
                smsAnswerView.error = getString(R.string.mobile_complaint_error_text)
                result = false
            }

            if (paymentAmountView.text.isEmpty()) {
                paymentAmountView.error = getString(R.string.mobile_complaint_error_dapp)
                result = false
            }

            // An empty amount fails both checks; toInt("") throws, so the parse message set here
            // replaces the empty-field message above.
            try {
                paymentAmountView.text.toInt()
            } catch (ex: Exception) {
                paymentAmountView.error = getString(R.string.mobile_complaint_error_edittext)
                result = false
            }

            val day = dayView.selectedId
            val month = monthView.selectedId
            val currentYear = LocalDate.now().year

            // An id of -1 means nothing is selected; only the unselected picker or pickers get a
            // hold state, but the shared message is set once.
            if (day == -1 || month == -1) {
                if (day == -1) {
                    dayView.holdErrorState = true
                }
                if (month == -1) {
                    monthView.holdErrorState = true
                }
                requestDateView.error = getString(R.string.mobile_complaint_error_spinner)
                result = false
            } else {
                // The selected day and month must form a valid date in the current year
                try {
                    // Joda throws for impossible dates. For example, 31 April fails in every year,
                    // and 29 February passes only in leap years, since the year is always the
                    // current one.
                    LocalDate(currentYear, month, day)
                } catch (ex: Exception) {
                    requestDateView.error = getString(R.string.mobile_complaint_error_date)
                    dayView.holdErrorState = true
                    monthView.holdErrorState = true
                    result = false
                }
            }

            // Starting at -1 means a parse failure also fails the range check below. For text
            // "ab", the parse message is set first and then replaced by the minute-range message.
            var minute = -1
            try {
                minute = minView.text.toInt()
            } catch (ex: Exception) {
                requestTimeView.error = getString(R.string.profile_edit_error_birthday_edittext)
                minView.setHoldErrorState(true)
                result = false
            }
            // Valid minutes are 0 to 59.
            if (minute < 0 || minute >= 60) {
                requestTimeView.error = getString(R.string.profile_edit_error_number_minute)
                minView.setHoldErrorState(true)
                result = false
            }

            // Hour is checked after minute, so when both are bad the hour message is the one left
            // on requestTimeView.
            var hour = -1
            try {
                hour = hourView.text.toInt()
            } catch (ex: Exception) {
                requestTimeView.error = getString(R.string.profile_edit_error_birthday_edittext)
                hourView.setHoldErrorState(true)
                result = false
            }
            // Valid hours are 0 to 23; as with minutes, an unparsable hour stays -1 and ends with
            // the range message.
            if (hour < 0 || hour >= 24) {
                requestTimeView.error = getString(R.string.profile_edit_error_number_hour)
                hourView.setHoldErrorState(true)
                result = false
            }

            // No cash answer chosen; the error goes on the picker itself.
            if (moneyOutView.selectedId == -1) {
                moneyOutView.error = getString(R.string.profile_preferences_error_gender)
                result = false
            }

            if (problemView.text.isEmpty()) {
                problemView.error = getString(R.string.mobile_complaint_error_address)
                result = false
            }
        }

        return result
    }

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        // Inflated with no parent and cast to TextView; the toolbar shows only the complaint
        // title.
        val customView = layoutInflater.inflate(R.layout.ts_common_toolbar, null) as TextView
        customView.setText(R.string.mobile_complaint_title)
        return ToolbarConfig(customView)
    }
}
