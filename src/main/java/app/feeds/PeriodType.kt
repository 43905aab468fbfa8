/*
 * The selectable feed periods, each carrying the string resource for its label.
 */
package app.feeds

import resources.R

enum class PeriodType(val resId: Int) {
    HALF_DAY(R.string.period_half_day), DAY(R.string.period_day), WEEK(R.string.period_week), MONTH(R.string.period_month)
}
