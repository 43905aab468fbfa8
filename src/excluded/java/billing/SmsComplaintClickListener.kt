package billing

import android.view.View
import org.joda.time.DateTime
import org.joda.time.LocalDate
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.commands.PostBillingMobileSmsComplaintCommand
import ru.dalmenix.search2.data.CountryMap
import ru.dalmenix.search2.data.MobileSmsComplaintData

/**
 * Checks every field and sends the complaint only if all pass; every failing field is marked in
 * one pass.
 */
class SmsComplaintClickListener(val fragment: SmsComplaintFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Each check only ever clears this flag, so later checks still run and show their errors
        // too.
        var isCorrect = true

        // Only empty text is rejected; whitespace-only input passes.
        if (fragment.binding.phoneNumberInput.text.length == 0) {
            fragment.binding.phoneNumberInput.error = fragment.getString(
                R.string.billing_mobile_complaint_error_phone_number_is_empty
            )
            isCorrect = false
        }

        if (fragment.binding.answerInput.text.length == 0) {
            fragment
                .binding.answerInput.error = fragment.getString(R.string.billing_mobile_complaint_error_answer_text_is_empty)
            isCorrect = false
        }

        if (fragment.binding.shortNumberInput.text.length == 0) {
            fragment.binding.shortNumberInput.error = fragment.getString(R.string.billing_mobile_complaint_error_short_number_is_empty)
            isCorrect = false
        }

        if (fragment.binding.operatorInput.text.length == 0) {
            fragment.binding.operatorInput.error = fragment.getString(R.string.billing_mobile_complaint_error_operator_is_empty)
            isCorrect = false
        }

        if (fragment.binding.sentSmsInput.text.length == 0) {
            fragment.binding.sentSmsInput.error = fragment.getString(R.string.billing_mobile_complaint_error_sent_sms_is_empty)
            isCorrect = false
        }

        // An id of -1 means nothing is selected. The year is always the current one.
        val day = fragment.binding.daySelect.selectedId
        val month = fragment.binding.monthSelect.selectedId
        val year = LocalDate.now().year

        // Both selects share one date message on dateFrame, but each empty one is marked on its
        // own.
        if (day == -1 || month == -1) {
            if (day == -1) {
                fragment.binding.daySelect.setHoldErrorState(true)
            }

            if (month == -1) {
                fragment.binding.monthSelect.setHoldErrorState(true)
            }

            fragment.binding.dateFrame.error = fragment.getString(R.string.billing_mobile_complaint_error_date_is_empty)
            isCorrect = false
        } else {
            // Throws when the selected day does not exist in the selected month
            try {
                // Because the year is the current one, February 29 passes only in a leap year.
                LocalDate(year, month, day)
            } catch (ex: Exception) {
                fragment.binding.dateFrame.error = fragment.getString(R.string.billing_mobile_complaint_error_invalid_date)
                // Both selects are marked, since neither alone causes the invalid date.
                fragment.binding.daySelect.setHoldErrorState(true)
                fragment.binding.monthSelect.setHoldErrorState(true)
                isCorrect = false
            }
        }

        // If parsing fails, -1 stays, so the range check below also rejects the value.
        var minutes = -1

        try {
            minutes = fragment.binding.minutesInput.text.toInt()
        } catch (ex: Exception) {
            fragment.binding.timeFrame.error = fragment.getString(R.string.billing_mobile_complaint_error_time_is_empty)
            fragment.binding.minutesInput.setHoldErrorState(true)
            isCorrect = false
        }

        // Minutes must be 0..59, so "60" is rejected.
        if (minutes < 0 || minutes >= 60) {
            fragment.binding.timeFrame.error =
                fragment.getString(R.string.billing_mobile_complaint_error_minute_not_in_range)
            fragment.binding.minutesInput.setHoldErrorState(true)
            isCorrect = false
        }

        // Hours are checked after minutes, so an hours message replaces a minutes message in the
        // shared timeFrame error.
        var hours = -1

        try {
            hours = fragment.binding.hoursInput.text.toInt()
        } catch (ex: Exception) {
            fragment.binding.timeFrame.error = fragment.getString(R.string.billing_mobile_complaint_error_time_is_empty)
            fragment.binding.hoursInput.setHoldErrorState(true)
            isCorrect = false
        }

        // Hours must be 0..23.
        if (hours < 0 || hours >= 24) {
            fragment.binding.timeFrame.error =
                fragment.getString(R.string.billing_mobile_complaint_error_hours_is_not_in_range)
            fragment.binding.hoursInput.setHoldErrorState(true)
            isCorrect = false
        }

        // The money-out answer is read later as true only when option id 0 is chosen.
        if (fragment.binding.moneyOutSelect.selectedId == -1) {
            fragment.binding.moneyOutSelect.error = fragment.getString(R.string.billing_mobile_complaint_error_money_out)
            isCorrect = false
        }

        if (fragment.binding.problemInput.text.length == 0) {
            fragment.binding.problemInput.error = fragment.getString(R.string.billing_mobile_complaint_error_problem_is_empty)
            isCorrect = false
        }

        if (isCorrect) {
            val day = fragment.binding.daySelect.selectedId
            val month = fragment.binding.monthSelect.selectedId
            val year = LocalDate.now().year

            // These parses cannot fail, because reaching here means both fields already parsed and
            // passed their range checks.
            val hours = fragment.binding.hoursInput.text.toInt()
            val minutes = fragment.binding.minutesInput.text.toInt()

            var data = MobileSmsComplaintData(
                fragment.binding.phoneNumberInput.text,
                CountryMap.instance().countryById(fragment.binding.countrySelect.selectedId),
                fragment.binding.operatorInput.text,
                fragment.binding.sentSmsInput.text,
                fragment.binding.shortNumberInput.text,
                DateTime(
                    year,
                    month,
                    day,
                    hours,
                    minutes
                ),
                fragment.binding.answerInput.text,
                fragment.binding.moneyOutSelect.selectedId == 0,
                fragment.binding.problemInput.text

            )

            val viewModel = fragment.viewModel
            viewModel.progressLive.l(true)
            val command = PostBillingMobileSmsComplaintCommand(data)
            viewModel.taborClient.request(viewModel, command, SmsComplaintRequestCallback(viewModel, command))
        }
    }
}
