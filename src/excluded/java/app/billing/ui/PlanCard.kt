/*
 * Renders one refill plan as a full-width row. On the left are the coin count with a coin icon and
 * the formatted price; on the right are an optional bonus pill and a chevron. Numbers follow the
 * configuration's first locale, and the formatters are remembered so they are rebuilt only when
 * their keys change. The large-font setting switches the text styles, the coin icon size and the
 * bonus string. `enabled` decides whether the card is clickable or has its semantics cleared.
 */
package app.billing.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalSurface
import app.theme.LocalTypography
import app.theme.isLargeFont
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.PlanData
import java.text.NumberFormat

@Composable
internal fun PlanCard(
    plan: PlanData,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val configuration = LocalConfiguration.current
    // The first configured locale drives all number formatting and the currency-code uppercasing
    // below.
    val locale = configuration.locales[0]

    // This is keyed on locale only, because the integer format does not depend on the plan.
    val numberFormat = remember(locale) {
        NumberFormat.getIntegerInstance(locale)
    }
    val priceFormat = remember(locale, plan.price) {
        NumberFormat.getNumberInstance(locale).apply {
            // Whole prices drop decimals and fractional ones show two. For example, 199 gives
            // 199.0 % 1.0 == 0.0, so the minimum is 0 and it prints "199". A price of 199.5 gets a
            // minimum of 2 and prints "199.50" (with a locale-specific separator). Values with
            // more places are rounded to two.
            minimumFractionDigits = if ((plan.price.toDouble() % 1.0).let { it == 0.0 }) 0 else 2
            maximumFractionDigits = 2
        }
    }
    val currencySymbol = when {
        // "RUB" in any letter case maps to the ruble sign. Any other code is shown uppercased in
        // the current locale.
        plan.currency.equals("RUB", ignoreCase = true) -> "\u20bd"
        else -> plan.currency.uppercase(locale)
    }

    // A disabled card is neither clickable nor exposed to accessibility.
    val outerModifier = if (enabled) {
        Modifier.clickable(role = Role.Button, onClick = onClick)
    } else {
        Modifier.clearAndSetSemantics { }
    }
    val largeFont = isLargeFont()

    val surface = LocalSurface.current
    val typography = LocalTypography.current

    // The click or cleared-semantics modifier is chained after `fillMaxWidth`, so the whole card
    // width reacts to it.
    Column(
        modifier = modifier.fillMaxWidth().then(outerModifier),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // `weight(1f)` gives this column only the width left after the right-hand row. The
            // bonus pill and chevron keep their size, and a long price ellipsizes.
            Column(
                modifier = Modifier.weight(1f).padding(end = 8.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp),
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The integer format adds the locale's grouping separators to the coin count.
                    Text(
                        text = numberFormat.format(plan.coins),
                        color = surface.text,
                        maxLines = 1,
                        style = if (largeFont) typography.headline else typography.subtitle,
                    )
                    // `Color.Unspecified` keeps the coin drawable's own colors instead of tinting
                    // it.
                    Icon(
                        painter = painterResource(R.drawable.icn_sm_coins),
                        contentDescription = null,
                        modifier = Modifier.size(if (largeFont) 32.dp else 20.dp),
                        tint = Color.Unspecified,
                    )
                }

                // The price string resource takes the formatted price first and the currency
                // symbol second.
                Text(
                    text = stringResource(
                        R.string.billing_refill_card_price,
                        priceFormat.format(plan.price),
                        currencySymbol,
                    ),
                    color = surface.priceText,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = typography.price,
                )
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The bonus pill appears only for a positive bonus; zero or negative shows just
                // the chevron.
                if (plan.bonus > 0) {
                    Box(
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(surface.bonusBackground, RectangleShape)
                            .padding(horizontal = 24.dp)
                            .padding(top = 7.dp, bottom = 8.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = if (largeFont) {
                                // Large font swaps in the short bonus string so the pill stays
                                // narrow.
                                stringResource(R.string.billing_refill_card_bonus_short, plan.bonus)
                            } else {
                                stringResource(R.string.billing_refill_card_bonus, plan.bonus)
                            },
                            color = surface.bonusText,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = typography.price.copy(fontSize = 15.sp),
                        )
                    }
                }

                // The chevron is decorative and has no content description.
                Icon(
                    painter = painterResource(R.drawable.ic_chevron_right_20),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = surface.chevron,
                )
            }
        }
    }
}
