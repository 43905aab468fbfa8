/*
 * Renders one tappable subscription row for a purchase list, followed by a thin divider. The row
 * shows the duration title with an optional discount badge, a secondary price line, the weekly
 * price at the end edge and a radio indicator. Selection state belongs to the caller: the row
 * compares subItem.id with selectedOption and reports taps through onOptionSelected with that id,
 * so the caller must pass the chosen id back in before the radio changes. When altItem is non-null
 * and has a different id, the badge and a crossed-out weekly price are both computed from
 * altItem's price; otherwise only the item's own prices appear.
 */
package app.vip2

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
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
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import format.formatPrice
import modifiers.itemStyle
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.Subscription
import theme.LocalAppColors
import theme.LocalAppTypography

@Composable
fun renderSubscriptionItem(
    subItem: Subscription,
    altItem: Subscription?,
    selectedOption: String,
    onOptionSelected: (String) -> Unit
) {
    // Only the duration field of this struct is read below, for the title text.
    val uiStruct = subItem.getUiStruct(LocalContext.current, true)
    // This is an exact equality test, so any user font scale other than the default takes the
    // alternate values, smaller scales included; for example, both 0.85 and 1.15 give an 80.dp
    // row.
    val defaultFontScale = LocalDensity.current.fontScale == 1.0f
    // Larger font scales get a taller item and larger badge spacing
    val itemHeight = if (defaultFontScale) 74.dp else 80.dp
    val badgeGap = if (defaultFontScale) 4.dp else 8.dp
    // The badge corner radius follows the same switch: 8.dp at the default scale and 12.dp
    // otherwise.
    val badgeCorner = if (defaultFontScale) 8.dp else 12.dp

    // The divider sits below the fixed-height row, so each entry is one dp taller than itemHeight,
    // for example 75.dp at the default scale.
    Column(modifier = Modifier.fillMaxWidth()) {
        // The whole row is the touch target, exposed to accessibility as a radio button. A null
        // indication means no press feedback is drawn. Because padding comes last in the chain, it
        // insets only the content and leaves the touch area at full size.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(itemHeight)
                .selectable(
                    selected = subItem.id == selectedOption,
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = true,
                    role = Role.RadioButton,
                    onClick = { onOptionSelected(subItem.id) }
                )
                .itemStyle()
                .clip(RoundedCornerShape(8.dp))
                .padding(start = 16.dp, end = 17.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The text column is only as wide as its content and centres its two lines vertically
            // within itemHeight.
            Column(
                modifier = Modifier.wrapContentWidth().fillMaxHeight(),
                verticalArrangement = Arrangement.Center
            ) {
                Row(modifier = Modifier.wrapContentHeight().align(Alignment.Start)) {
                    Text(
                        text = uiStruct.duration,
                        modifier = Modifier,
                        style = TextStyle(
                            color = colorResource(R.color.vip_item_title),
                            fontSize = 18.sp,
                            fontWeight = FontWeight(500),
                            fontFamily = FontFamily.SansSerif,
                            letterSpacing = 0.sp,
                            lineHeight = 21.09.sp
                        )
                    )
                    // Discount badge relative to the other subscription
                    if (altItem != null && altItem.id != subItem.id) {
                        // The gap between title and badge uses badgeGap, so it widens at
                        // non-default font scales.
                        Spacer(modifier = Modifier.width(badgeGap))
                        // The value from percentOffWeek goes between a minus sign and a percent
                        // sign; for example, a result of 30 shows as "-30%".
                        Text(
                            text = "-${subItem.percentOffWeek(altItem.price)}%",
                            modifier = Modifier
                                .heightIn(min = 18.dp)
                                .background(LocalAppColors.current.discountBackground, RoundedCornerShape(badgeCorner))
                                .padding(horizontal = 8.dp),
                            color = LocalAppColors.current.discountText,
                            style = LocalAppTypography.current.discountBadge
                        )
                    }
                }
                // The second line holds the optional struck-through weekly figure followed by the
                // item's own price string.
                Row(modifier = Modifier.wrapContentHeight().align(Alignment.Start)) {
                    // Crossed-out weekly price based on the other subscription
                    if (altItem != null && altItem.id != subItem.id) {
                        Text(
                            text = "${formatPrice(subItem.byWeekPrice(altItem.price))} ${subItem.currency.currencySymbol()}",
                            modifier = Modifier.wrapContentHeight().padding(top = 4.dp),
                            style = TextStyle(
                                color = colorResource(R.color.vip_item_sub_title),
                                fontSize = 14.sp,
                                fontWeight = FontWeight(400),
                                fontFamily = FontFamily.SansSerif,
                                letterSpacing = 0.sp,
                                textDecoration = TextDecoration.LineThrough,
                                lineHeight = 16.sp
                            )
                        )
                        // This 4.dp separation exists only when the crossed-out price is shown.
                        Spacer(modifier = Modifier.width(4.dp))
                    }
                    // The item's own price string is shown whether or not altItem is present.
                    Text(
                        text = subItem.getPriceString(),
                        modifier = Modifier.wrapContentHeight().padding(top = 4.dp),
                        style = TextStyle(
                            color = colorResource(R.color.vip_item_sub_title),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = FontFamily.SansSerif,
                            letterSpacing = 0.sp,
                            lineHeight = 16.sp
                        )
                    )
                }
            }
            // The weighted spacer takes up all remaining width, which pushes the per-week price
            // and the radio against the end padding.
            Spacer(modifier = Modifier.weight(1f))
            // The formatted per-week price and the currency symbol are passed as format arguments
            // to the vip_per_week_short string resource.
            Text(
                text = stringResource(
                    R.string.vip_per_week_short,
                    formatPrice(subItem.getPerWeekPrice()),
                    subItem.currency.currencySymbol()
                ),
                style = TextStyle(
                    color = colorResource(R.color.vip_item_title),
                    fontSize = 18.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = FontFamily.SansSerif,
                    letterSpacing = 0.sp,
                    lineHeight = 21.09.sp
                )
            )
            Spacer(modifier = Modifier.width(4.dp))
            // The radio has no click handler of its own, because taps are handled by the row's
            // selectable. Selected and unselected colours are the same, so only the filled dot
            // shows selection.
            RadioButton(
                selected = subItem.id == selectedOption,
                onClick = null,
                modifier = Modifier.size(26.dp),
                colors = RadioButtonDefaults.colors(
                    selectedColor = colorResource(R.color.vip_coral_primary),
                    unselectedColor = colorResource(R.color.vip_coral_primary)
                )
            )
        }
        // The divider is one dp tall and inset 16.dp on each side. It is drawn under every row,
        // including the last one in a list.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(1.dp)
                .background(colorResource(R.color.vip_bottom_line), RectangleShape)
        )
    }
}
