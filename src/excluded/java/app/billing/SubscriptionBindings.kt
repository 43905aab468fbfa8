/*
 * Fills the four labels of an info grid from one billing UI state: a gift-progress line, a
 * paid-cost line, and a status line with a note that both depend on auto-prolong.
 */
package app.billing

import app.R
import app.delegates.formatPeriod
import app.delegates.isTrue
import app.ui.binding.InfoGridBinding

fun InfoGridBinding.bindUiState(uiState: BillingViewModel.UiState) {

    labelFour.text = with(root.context) {
        root.context.getString(
            R.string.s_subscryption_pop_progress_gift,
            uiState.timesPerPeriod,
            resources.getQuantityString(R.plurals.times, uiState.timesPerPeriod),
            uiState.period.formatPeriod(this, round = false, unidentifiedRoundToWeeks = true)
        )
    }

    labelThree.text = with (root.context.resources) {

        // The currency-unit plural form is picked by cost, so a cost of 5 selects the form for 5.
        val perMonth = getQuantityString(R.plurals.currency_units, uiState.cost)

        // Plural of the largest non-zero period component
        val timesPerPeriod = getQuantityString(
            if(0 < uiState.period.weeks) R.plurals.weeks else R.plurals.period_units,
            when {
                // The count is the largest non-zero component, e.g. 0 years, 3 months gives
                // period_units with quantity 3.
                0 < uiState.period.years -> uiState.period.years
                0 < uiState.period.months -> uiState.period.months
                0 < uiState.period.weeks -> uiState.period.weeks
                else -> uiState.period.days
            }
        )

        // Passes round = false positionally, like labelFour, so both labels render the same period
        // text.
        val periodString = with(root.context) { uiState.period.formatPeriod(this, false,
            unidentifiedRoundToWeeks = true) }

        getString(R.string.s_subscryption_pop_progress_paid,
            uiState.cost, perMonth, timesPerPeriod, periodString)
    }

    // Both branches format the same expiry date with the same pattern and differ only in the
    // status and note string resources.
    if(uiState.autoProlong.isTrue()) {
        labelTwo.text = root.context.getString(
            R.string.s_subscryption_pop_progress_status_active,
            uiState.expires.toString(root.context.getString(R.string.expires_date_pattern))
        )
        labelOne.text = root.context.getString(R.string.pop_progress_labelOne_autoProlong)
    }
    else {
        labelTwo.text = root.context.getString(
            R.string.s_subscryption_pop_progress_status_ended,
            uiState.expires.toString(root.context.getString(R.string.expires_date_pattern))
        )
        labelOne.text = root.context.getString(R.string.pop_progress_labelOne_NotAutoProlong_icons)
    }
}
