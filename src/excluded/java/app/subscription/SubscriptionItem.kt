/*
 * Maps a Subscription to a SubscriptionUiModel of display strings, then draws those strings in a
 * bordered, clickable card. A trial plan shows a free price, the trial length and the price due
 * afterwards. Any other plan shows its price, its period or times per period, and optional savings
 * lines. The plan's special marker picks the border colour and the label above the price, and the
 * border thickens when isSelected is true.
 */
package app.subscription

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.ui.calling.AppTheme
import org.joda.time.DateTime
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.Subscription
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import app.links.Formatters
import app.vip2.currencySymbol

@Composable
fun SubscriptionItem(
    subscription: Subscription,
    isEnabled: Boolean = true,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isSelected: Boolean,
) {
    val isLargeFont = AppTheme.isLargeFont
    val context = LocalContext.current

    val currency = currencySymbol(subscription.currency)

    val viewModel = when {
        // The trial layout needs all three conditions. For example, a trial period that yields
        // zero milliseconds from now falls through to the regular price layout.
        subscription.special == Subscription.Special.Trial && subscription.trialPeriod != null && subscription.trialPeriod.toDurationFrom(
            DateTime()
        ).millis != 0L
        -> {
            require(subscription.trialPeriod != null)
            // Rounds to cents, then trims zeros for display. For example, 4.990 gives 4.99, and
            // 100.00 gives 1E+2, which toPlainString prints as 100. Any price that rounds to 0.00
            // becomes a scale-0 zero printed as 0.
            val scaledPrice = subscription.price.setScale(2, RoundingMode.HALF_UP)
            val trialPrice = if (scaledPrice.signum() == 0) {
                BigDecimal(BigInteger.ZERO, 0)
            } else {
                scaledPrice.stripTrailingZeros()
            }
            SubscriptionUiModel(
                priceText = stringResource(R.string.vip_status_purchase_free),
                duration = Formatters.periodText(subscription.trialPeriod, context),
                ecoText = stringResource(
                    R.string.vip_status_purchase_after_free,
                    trialPrice.toPlainString(), currency,
                    Formatters.periodDurationText(subscription.period, context)
                ),
                discountText = null,
                specialText = specialLabel(subscription.special),
            )
        }
        else -> {
            // Without timesPerPeriod, the plain period text is used. Otherwise the count is passed
            // both to pick the plural form and as its format argument, and the result is combined
            // with the period's unit text.
            val durationText = if (subscription.timesPerPeriod == null) {
                Formatters.periodText(subscription.period, context)
            } else {
                val timesString: String = run {
                    context.resources.getQuantityString(
                        R.plurals.clouds_subscribe_adapter_times_per_period,
                        subscription.timesPerPeriod, subscription.timesPerPeriod
                    )
                } as String
                stringResource(
                    R.string.clouds_subscribe_adapter_duration_in_times,
                    timesString,
                    Formatters.periodUnitText(subscription.period, context, false, true)
                )
            }

            val priceText = "${Formatters.priceText(subscription.price, 0)} $currency"

            val priceEconomyText = subscription.eco?.let { eco ->
                val ecoStroke = "${Formatters.priceText(eco, 0)} $currency"
                stringResource(R.string.vip_status_purchase_eco, ecoStroke)
            }

            // Both savings lines exist only when eco is set. This one shows price plus eco without
            // a currency symbol: for example, price 300 and eco 100 give the formatted sum 400.
            val discountText = subscription.eco?.let { eco ->
                Formatters.priceText(
                    subscription.price.add(eco),
                    0
                )
            }

            SubscriptionUiModel(
                priceText = priceText,
                duration = durationText,
                ecoText = priceEconomyText,
                discountText = discountText,
                specialText = specialLabel(subscription.special),
            )
        }
    }

    val shape = AppTheme.shapes.card

    // This when is an exhaustive expression over the enum, as is the one in specialLabel. A new
    // Special value therefore will not compile until both places handle it.
    val lineColor = when (subscription.special) {
        Subscription.Special.Trial, Subscription.Special.Popular -> AppTheme.colors.highlight
        Subscription.Special.Profit, Subscription.Special.Optimal -> AppTheme.colors.accent
        null -> AppTheme.colors.background
    }

    // In large-font mode the system font scale is ignored
    val density = LocalDensity.current.let { current ->
        if (isLargeFont) Density(current.density, 1f) else current
    }

    // Only the font scale is replaced, so the real pixel density is kept and dp sizes such as
    // padding and border width stay the same.
    CompositionLocalProvider(LocalDensity provides density) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = isEnabled, onClick = onClick),
            shape = shape,
            border = BorderStroke(if (isSelected) 2.dp else 1.dp, lineColor),
        ) {
            Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)) {
                // Optional rows are skipped when null, so a trial card has no discount row and a
                // plan without a special marker has no label row.
                viewModel.specialText?.let { Text(text = it, color = lineColor) }
                Text(text = viewModel.priceText)
                Text(text = viewModel.duration)
                viewModel.ecoText?.let { Text(text = it) }
                viewModel.discountText?.let { Text(text = it) }
            }
        }
    }
}

/**
 * Maps each special marker to its label string; null yields no label.
 */
@Composable
private fun specialLabel(special: Subscription.Special?): String? = when (special) {
    Subscription.Special.Trial -> stringResource(R.string.vip_status_purchase_special_new_users)
    Subscription.Special.Popular -> stringResource(R.string.vip_status_purchase_special_popular)
    Subscription.Special.Profit -> stringResource(R.string.vip_status_purchase_special_profit)
    Subscription.Special.Optimal -> stringResource(R.string.vip_status_purchase_special_optimal)
    null -> null
}
