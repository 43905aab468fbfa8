/*
 * Draws one subscription plan as a selectable row with a duration title, a price line, a bottom
 * divider, a radio indicator at the right edge and an optional savings badge. The caller owns the
 * selection. The row counts as selected when selectedOption equals the subscription's id, and a
 * tap anywhere on it passes that id to onOptionSelected, which should feed the new value back as
 * selectedOption. Text and badge colours come from the struct returned by getUiStruct. Currency
 * marks in the price and discount strings are rewritten before display.
 */
package app.vip2

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.useMultilineLabels
import app.ui.modifiers.itemStyle
import app.util.toDecimalFormat
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.Subscription

@Composable
fun SubscriptionItem(subItem: Subscription, selectedOption: String, onOptionSelected: (String) -> Unit) {
    val uiStruct = subItem.getUiStruct(LocalContext.current, true)

    // The whole 74 dp row is the tap target. indication = null shows no ripple, and
    // Role.RadioButton tells accessibility services that it behaves as one option in a group. The
    // start and end padding is applied last, so it insets the text, divider, radio button and
    // badge alike.
    Box(
        modifier = Modifier
            .fillMaxWidth(fraction = 1f)
            .height(74.dp)
            .selectable(
                selected = selectedOption == subItem.id,
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = true,
                role = Role.RadioButton,
                onClick = { onOptionSelected(subItem.id) },
            )
            .itemStyle()
            .clip(RoundedCornerShape(8.dp))
            .padding(start = 16.dp, end = 17.dp),
    ) {
        // Title and price are stacked and centred vertically within the fixed row height.
        Column(
            modifier = Modifier
                .wrapContentWidth()
                .fillMaxHeight(fraction = 1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = uiStruct.duration,
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.Start),
                style = TextStyle(
                    color = colorResource(R.color.vip_item_title),
                    fontSize = 18.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = FontFamily.SansSerif,
                    letterSpacing = 0.sp,
                    lineHeight = 21.09.sp,
                ),
            )

            Text(
                text = run {
                    val priceText = uiStruct.priceText

                    // Prices carrying a currency mark are shown with the ruble sign inside the "price for" template
                    if (priceText.indexOf(string = "RUB") != -1 || priceText.indexOf(string = "р.") != -1 || priceText.indexOf(string = "USD") != -1) {
                        // Only "RUB" and "р." are turned into the ruble sign, and the space before
                        // them is kept, e.g. "299 RUB" becomes "299 ₽" inside the template. A
                        // price containing "USD" also goes through the template but keeps "USD".
                        stringResource(R.string.vip_price_for, priceText.replace("RUB", "₽").replace("р.", "₽"))
                    } else priceText
                },
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.Start)
                    .padding(top = 4.dp),
                style = TextStyle(
                    color = colorResource(R.color.vip_item_sub_title),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily.SansSerif,
                    letterSpacing = 0.sp,
                    lineHeight = 16.sp,
                ),
            )
        }

        // A 1 dp divider pinned to the bottom of the row. It sits inside the row's horizontal
        // padding, so it does not reach the edges.
        Box(
            modifier = Modifier
                .fillMaxWidth(fraction = 1f)
                .height(1.dp)
                .align(Alignment.BottomStart)
                .background(color = colorResource(R.color.vip_bottom_line)),
        )

        // The button only shows the selection state. With onClick = null, taps reach the row's
        // selectable instead.
        RadioButton(
            selected = selectedOption == subItem.id,
            onClick = null,
            modifier = Modifier
                .size(26.dp)
                .align(Alignment.CenterEnd),
            enabled = true,
            colors = RadioButtonDefaults.colors(
                selectedColor = colorResource(R.color.vip_coral_primary),
                unselectedColor = colorResource(R.color.vip_coral_primary),
            ),
        )

        // The discount badge exists only when eco is non-null. " RUB" is replaced before "RUB" and
        // " р." before "р.", so "150 RUB" and "150 р." both become "150₽".
        val discount = subItem.eco?.let { eco ->
            val discountStr = "${eco.toDecimalFormat(0)} ${subItem.currency}"
            // The two USD replacements leave exactly one space before the code, e.g. "150 USD"
            // becomes "150USD" and then "150 USD". A string with no currency mark is shown
            // unchanged.
            if (discountStr.indexOf("RUB") != -1 || discountStr.indexOf("р.") != -1 || discountStr.indexOf("USD") != -1) run {
                discountStr.replace(" RUB", "₽").replace("RUB", "₽").replace(" р.", "₽").replace("р.", "₽")
                    .replace(" USD", "USD").replace("USD", " USD")
            } else discountStr
        }
        // When discount is null, no badge is composed at all.
        discount?.let {
            // The 38 dp end padding keeps the badge clear of the 26 dp radio button on the same
            // edge, leaving a 12 dp gap. In dark theme the special background is drawn at 15%
            // alpha instead of fully opaque.
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.CenterEnd)
                    .padding(end = 38.dp)
                    .background(
                        color = if (isSystemInDarkTheme()) uiStruct.specialBackgroundColor.copy(alpha = 0.15f) else uiStruct.specialBackgroundColor,
                        shape = RoundedCornerShape(12.dp),
                    )
            ) {
                // useMultilineLabels decides whether the amount goes on a second line under the
                // label or follows it after a space.
                Text(
                    text = if (useMultilineLabels()) "${stringResource(R.string.vip_status_purchase_eco_label)}\n$discount"
                    else "${stringResource(R.string.vip_status_purchase_eco_label)} $discount",
                    modifier = Modifier
                        .padding(start = 16.dp, top = 5.dp, end = 16.dp, bottom = 4.dp),
                    style = TextStyle(
                        color = uiStruct.specialTextColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500),
                        fontFamily = FontFamily.SansSerif,
                        letterSpacing = 0.sp,
                        lineHeight = 16.sp,
                    ),
                )
            }
        }
    }
}
