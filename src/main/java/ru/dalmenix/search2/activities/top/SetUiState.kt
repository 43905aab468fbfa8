/*
 * Fills the subscribe block's text views from a settings UiState. It writes the period line, the
 * cost line, and an expiry line paired with an enabled or disabled label chosen by the auto-renew
 * flag.
 */
package ru.dalmenix.search2.activities.top

import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.CloudsTopSubscribeBlockBinding
import ru.dalmenix.search2.isTrue
import ru.dalmenix.search2.toReadableDateString

fun CloudsTopSubscribeBlockBinding.setUiState(uiState: CloudsTopSubscribeSettingsViewModel.UiState) {
    subscriptionPeriodTextView.text = root.context.getString(
        R.string.clouds_top_subscription_settings_period,
        uiState.timesPerPeriod,
        root.context.resources.getQuantityString(
            R.plurals.base_times, uiState.timesPerPeriod
        ),
        uiState.period.toReadableDateString(root.context)
    )
    // The cost line combines the cost with its ruble plural, an "every" phrase and the readable
    // period.
    subscriptionPeriodCostTextView.text = root.context.resources.getString(
        R.string.clouds_top_subscription_settings_period_cost,
        uiState.cost,
        root.context.resources.getQuantityString(R.plurals.base_rubles, uiState.cost),
        root.context.resources.getQuantityString(
            if (uiState.period.weeks > 0) {
                R.plurals.base_every_weeks
            } else {
                R.plurals.base_every
            },
            if (uiState.period.years > 0) {
                uiState.period.years
            } else if (uiState.period.months > 0) {
                uiState.period.months
            } else if (uiState.period.weeks > 0) {
                uiState.period.weeks
            } else {
                uiState.period.days
            }
        ),
        uiState.period.toReadableDateString(root.context)
    )
    // When auto-renew is on, the date reads as the next charge and the label as enabled; otherwise
    // it reads as the finish date and the label as disabled.
    if (uiState.autoProlong.isTrue()) {
        subscriptionExpiresTextView.text = root.context.getString(
            R.string.clouds_top_subscription_settings_expires,
            uiState.expires.toString(root.context.getString(R.string.base_date_format))
        )
        subscriptionEnabledTextView.text = root.context.getString(R.string.clouds_top_subscription_settings_enabled)
    } else {
        subscriptionExpiresTextView.text = root.context.getString(
            R.string.clouds_top_subscription_settings_finish,
            uiState.expires.toString(root.context.getString(R.string.base_date_format))
        )
        subscriptionEnabledTextView.text = root.context.getString(R.string.clouds_top_subscription_settings_disabled)
    }
}
