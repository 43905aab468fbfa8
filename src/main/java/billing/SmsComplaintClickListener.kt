/*
 * Checks every field of the SMS complaint form when clicked, setting an error on each missing or
 * invalid one without stopping early, so all problems show at once. Only if every check passes
 * does it read the fields again, build a MobileSmsComplaintData, set the view model's isLoading to
 * true and send a PostBillingMobileSmsComplaintCommand through coreTaborClient with a
 * PostComplaintCallback. The date always uses the current year.
 */
package billing

import android.view.View
import org.joda.time.DateTime
import org.joda.time.LocalDate
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.commands.PostBillingMobileSmsComplaintCommand
import ru.dalmenix.search2.data.CountryMap
import ru.dalmenix.search2.data.MobileSmsComplaintData

class SmsComplaintClickListener(val fragment: SmsComplaintFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Each failed check sets this to false; nothing resets it to true.
        var isCorrect = true

        if (fragment.binding.phoneNumberView.text.length == 0) {
            fragment.binding.phoneNumberView.error = fragment.getString(
                R.string.billing_mobile_complaint_error_phone_number_is_empty
            )
            isCorrect = false
        }

        if (fragment.binding.smsAnswerView.text.length == 0) {
            fragment
                .binding.smsAnswerView.error = fragment.getString(R.string.billing_mobile_complaint_error_answer_text_is_empty)
            isCorrect = false
        }

        if (fragment.binding.shortNumberView.text.length == 0) {
            fragment.binding.shortNumberView.error = fragment.getString(R.string.billing_mobile_complaint_error_short_number_is_empty)
            isCorrect = false
        }

        if (fragment.binding.operatorView.text.length == 0) {
            fragment.binding.operatorView.error = fragment.getString(R.string.billing_mobile_complaint_error_operator_is_empty)
            isCorrect = false
        }

        if (fragment.binding.smsSentView.text.length == 0) {
            fragment.binding.smsSentView.error = fragment.getString(R.string.billing_mobile_complaint_error_sent_sms_is_empty)
            isCorrect = false
        }

        // A selectedId of -1 means nothing is selected.
        val day = fragment.binding.dayView.selectedId
        val month = fragment.binding.monthView.selectedId
        // Because the year is the current one, day 29 of month 2 passes only in a leap year.
        val year = LocalDate.now().year

        // Each missing part holds its own error state, but both share one date error message.
        if (day == -1 || month == -1) {
            if (day == -1) {
                fragment.binding.dayView.holdErrorState = true
            }

            if (month == -1) {
                fragment.binding.monthView.holdErrorState = true
            }

            fragment.binding.requestDateView.error = fragment.getString(R.string.billing_mobile_complaint_error_date_is_empty)
            isCorrect = false
        } else {
            // Throws when the selected day does not exist in the selected month
            try {
                LocalDate(year, month, day)
            } catch (ex: Exception) {
                fragment.binding.requestDateView.error = fragment.getString(R.string.billing_mobile_complaint_error_invalid_date)
                fragment.binding.dayView.holdErrorState = true
                fragment.binding.monthView.holdErrorState = true
                isCorrect = false
            }
        }

        // Starting at -1 makes an unparsable minute also fail the range check below, so the range
        // message replaces the empty-time message on the shared view.
        var minutes = -1

        try {
            minutes = fragment.binding.minView.text.toInt()
        } catch (ex: Exception) {
            fragment.binding.requestTimeView.error = fragment.getString(R.string.billing_mobile_complaint_error_time_is_empty)
            fragment.binding.minView.setHoldErrorState(true)
            isCorrect = false
        }

        // Valid minutes are 0 to 59.
        if (minutes < 0 || minutes >= 60) {
            fragment.binding.requestTimeView.error =
                fragment.getString(R.string.billing_mobile_complaint_error_minute_not_in_range)
            fragment.binding.minView.setHoldErrorState(true)
            isCorrect = false
        }

        // The hour checks run after the minute ones and write to the same requestTimeView, so an
        // hour message replaces any minute message.
        var hours = -1

        try {
            hours = fragment.binding.hourView.text.toInt()
        } catch (ex: Exception) {
            fragment.binding.requestTimeView.error = fragment.getString(R.string.billing_mobile_complaint_error_time_is_empty)
            fragment.binding.hourView.setHoldErrorState(true)
            isCorrect = false
        }

        // Valid hours are 0 to 23.
        if (hours < 0 || hours >= 24) {
            fragment.binding.requestTimeView.error =
                fragment.getString(R.string.billing_mobile_complaint_error_hours_is_not_in_range)
            fragment.binding.hourView.setHoldErrorState(true)
            isCorrect = false
        }

        if (fragment.binding.moneyOutView.selectedId == -1) {
            fragment.binding.moneyOutView.error = fragment.getString(R.string.billing_mobile_complaint_error_money_out)
            isCorrect = false
        }

        if (fragment.binding.problemView.text.length == 0) {
            fragment.binding.problemView.error = fragment.getString(R.string.billing_mobile_complaint_error_problem_is_empty)
            isCorrect = false
        }

        if (isCorrect) {
            // Validation passed, so these reads and the toInt calls below cannot fail here.
            val day = fragment.binding.dayView.selectedId
            val month = fragment.binding.monthView.selectedId
            val year = LocalDate.now().year

            val hours = fragment.binding.hourView.text.toInt()
            val minutes = fragment.binding.minView.text.toInt()

            // The country selection is not checked above and goes to countryById as it stands;
            // money out is true only for selectedId 0.
            var data = MobileSmsComplaintData(
                fragment.binding.phoneNumberView.text,
                CountryMap.instance().countryById(fragment.binding.countryView.selectedId),
                fragment.binding.operatorView.text,
                fragment.binding.smsSentView.text,
                fragment.binding.shortNumberView.text,
                DateTime(
                    year,
                    month,
                    day,
                    hours,
                    minutes
                ),
                fragment.binding.smsAnswerView.text,
                fragment.binding.moneyOutView.selectedId == 0,
                fragment.binding.problemView.text

            )

            val viewModel = fragment.viewModel
            // Set before the request is sent.
            viewModel.isLoading.value = true
            val command = PostBillingMobileSmsComplaintCommand(data)
            // The same command object goes to both the request and its callback.
            viewModel.coreTaborClient.request(viewModel, command, PostComplaintCallback(viewModel, command))
        }
    }
}
