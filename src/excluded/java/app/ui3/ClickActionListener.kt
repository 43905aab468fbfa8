/*
 * Validates a billing mobile complaint form on click and, when every field passes, builds a
 * MobileComplaintData and posts it through the fragment's view model. Kind 0 skips all of this and
 * selects a DradeZa period instead. Each check runs whether or not earlier checks failed, so one
 * click marks every bad field at once. Each failed check clears one shared isValidInput flag and
 * sets an error on its own widget. The form is read twice: once to validate, then again to build
 * the request, so the second reads depend on the first having passed.
 */
package app.ui3

import android.view.View
import billing.BillingMobileComplaintFragment
import billing.BillingMobileComplaintViewModel
import billing.MobileComplaintCallback
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.commands.GetDradeZaCommand
import ru.dalmenix.search2.client.commands.PostBillingMobileComplaintCommand
import ru.dalmenix.search2.data.MobileComplaintData
import org.joda.time.DateTime
import org.joda.time.LocalDate

/**
 * Routes a click by kind: 0 selects the TOTAL period on a DradeZaCallback; any other kind runs
 * the complaint form check and submits it. target must be of the matching type, or the cast
 * throws.
 */
class ClickActionListener(
    val kind: Int,
    val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as DradeZaCallback).onPeriodSelected(
                GetDradeZaCommand.SearchPeriod.TOTAL
            )
            else -> {
                val owner = target as BillingMobileComplaintFragment
                // Starts true and only ever moves to false; no check sets it back.
                var isValidInput = true
                if (owner.binding.phoneNumberWidget.text.isEmpty()) {
                    isValidInput = false
                    val errorText = owner.getString(R.string.billing_mobile_complaint_error_phone_number_is_empty)

                    owner.binding.phoneNumberWidget.setError(errorText)
                }
                if (owner.binding.answerTextWidget.text.isEmpty()) {
                    isValidInput = false
                    val errorText = owner.getString(R.string.billing_mobile_complaint_error_answer_text_is_empty)

                    owner.binding.answerTextWidget.setError(errorText)
                }
                // An empty amount fails here and also in the toInt parse below, so both errors are
                // set on amountWidget.
                if (owner.binding.amountWidget.text.isEmpty()) {
                    isValidInput = false
                    val errorText = owner.getString(R.string.billing_mobile_complaint_error_amount_is_empty)

                    owner.binding.amountWidget.setError(errorText)
                }
                // Parses only to test the text; something like "12a", or a number past Int range,
                // throws and marks the amount invalid, and the parsed value is discarded.
                try {
                    owner.binding.amountWidget.text.toInt()
                } catch (e: Exception) {
                    isValidInput = false
                    val errorText = owner.getString(R.string.billing_mobile_complaint_error_invalid_amount)

                    owner.binding.amountWidget.setError(errorText)
                }

                // -1 means nothing is selected; any other selectedId is used directly as the day
                // or month number, so it must be 1-based for LocalDate.
                val day = owner.binding.daySelectWidget.selectedId
                val month = owner.binding.monthSelectWidget.selectedId
                // The form has no year field; the current year is assumed, so 29 February passes
                // only in a leap year.
                val year = LocalDate.now().year

                if (day != -1 && month != -1) {
                    // Constructing the date rejects combinations like 31 February
                    try {
                        LocalDate(year, month, day)
                    } catch (e: Exception) {
                        isValidInput = false

                        val errorText = owner.getString(R.string.billing_mobile_complaint_error_invalid_date)

                        owner.binding.dateWidget.setError(errorText)
                        owner.binding.daySelectWidget.setHoldErrorState(true)
                        owner.binding.monthSelectWidget.setHoldErrorState(true)
                    }
                } else {
                    // Holds the error state only on the selector that is missing, but sets the
                    // shared date error in every case.
                    if (day == -1) {
                        owner.binding.daySelectWidget.setHoldErrorState(true)
                    }
                    if (month == -1) {
                        owner.binding.monthSelectWidget.setHoldErrorState(true)
                    }

                    val errorText = owner.getString(R.string.billing_mobile_complaint_error_date_is_empty)

                    owner.binding.dateWidget.setError(errorText)
                    isValidInput = false
                }

                // Both start out of range so that a failed parse also trips the range check that
                // follows; empty minutes leave -1, and both the empty and range errors are set on
                // timeWidget.
                var hours = -1
                var minutes = -1
                try {
                    minutes = owner.binding.minutesWidget.text.toInt()
                } catch (e: Exception) {
                    isValidInput = false
                    val errorText = owner.getString(R.string.billing_mobile_complaint_error_time_is_empty)

                    owner.binding.timeWidget.setError(errorText)
                    owner.binding.minutesWidget.setHoldErrorState(true)
                }
                // Valid minutes are 0..59; 60 fails.
                if (minutes < 0 || minutes >= 60) {
                    isValidInput = false
                    val errorText = owner.getString(R.string.billing_mobile_complaint_error_minute_not_in_range)

                    owner.binding.timeWidget.setError(errorText)
                    owner.binding.minutesWidget.setHoldErrorState(true)
                }

                try {
                    hours = owner.binding.hoursWidget.text.toInt()
                } catch (e: Exception) {
                    isValidInput = false
                    val errorText = owner.getString(R.string.billing_mobile_complaint_error_time_is_empty)

                    owner.binding.timeWidget.setError(errorText)
                    owner.binding.hoursWidget.setHoldErrorState(true)
                }
                // Valid hours are 0..23.
                if (hours < 0 || hours >= 24) {
                    isValidInput = false
                    val errorText = owner.getString(R.string.billing_mobile_complaint_error_hours_is_not_in_range)

                    owner.binding.timeWidget.setError(errorText)
                    owner.binding.hoursWidget.setHoldErrorState(true)
                }

                // -1 means no choice; at submit, id 0 becomes true for the money-out flag and any
                // other id false.
                if (owner.binding.moneyOutWidget.selectedId == -1) {
                    isValidInput = false

                    val errorText = owner.getString(R.string.billing_mobile_complaint_error_money_out)

                    owner.binding.moneyOutWidget.setError(errorText)
                }

                if (owner.binding.problemWidget.text.isEmpty()) {
                    isValidInput = false

                    val errorText = owner.getString(R.string.billing_mobile_complaint_error_problem_is_empty)

                    owner.binding.problemWidget.setError(errorText)
                }

                if (isValidInput) {
                    // Values are read again rather than reused; the toInt calls below cannot throw
                    // here because each one already succeeded above.
                    val day = owner.binding.daySelectWidget.selectedId
                    val month = owner.binding.monthSelectWidget.selectedId
                    val year = LocalDate.now().year

                    // Example: day 5, month 3, hours 14, minutes 7 give 14:07 on 5 March of the
                    // current year.
                    val mobileComplaint = MobileComplaintData(
                        owner.binding.phoneNumberWidget.text,
                        DateTime(year, month, day, owner.binding.hoursWidget.text.toInt(), owner.binding.minutesWidget.text.toInt()),
                        owner.binding.answerTextWidget.text,
                        owner.binding.moneyOutWidget.selectedId == 0,
                        owner.binding.amountWidget.text.toInt(),
                        owner.binding.problemWidget.text
                    )

                    // The cast throws if the fragment's view model holds another type.
                    val viewModel = owner.viewModel.value as BillingMobileComplaintViewModel
                    // Raised before the request is issued; this method never lowers it again.
                    viewModel.loading.l(true)
                    val mobileComplaintCommand = PostBillingMobileComplaintCommand(mobileComplaint)
                    viewModel.coreTaborClient.request(
                        viewModel,
                        mobileComplaintCommand,
                        MobileComplaintCallback(
                            viewModel, mobileComplaintCommand
                        )
                    )
                }
            }
        }
    }
}
