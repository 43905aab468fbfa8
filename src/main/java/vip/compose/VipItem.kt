/*
 * Draws one subscription option as a full-width selectable row, with a thin divider under it, for
 * a list whose selection state lives with the caller. The row shows the duration and the item's
 * own price on the left, then a per-week price and a radio button on the right. When another item
 * is selected, the row also shows a discount badge and a struck-through price computed against the
 * selected item's price. A tap sends only the item's id to the caller through
 * onSubscriptionSelected. formatCurrency rewrites currency text before it is shown next to prices.
 */
package vip.compose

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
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
import app.delegates.formatGroupedInt
import app.theme.AppTheme
import resources.DimenIds
import resources.StringIds
import ru.dalmenix.search2.data.Subscription

/**
 * Рендер одного пункта подписки (радио-кнопка + цена за выбранный период)
 */
@Composable
fun vipSubscriptionItem(
    subItem: Subscription,
    selectedItem: Subscription?,
    selectedOption: String,
    onOptionSelected: (String) -> Unit
) {

    // The second argument is always true here, and only the duration of the returned structure is
    // read below.
    val uiStruct = subItem.getUiStruct(LocalContext.current, true)
    // Holds the font scale itself. Only an exact 1f takes the compact sizes; any other scale,
    // larger or smaller, takes the larger ones. For example, 1.15 gives an 80dp row, 12dp badge
    // corners and an 8dp gap.
    val isNotDefaultFontSize: Float = LocalDensity.current.fontScale
    val rowHeight = when (isNotDefaultFontSize) {
        1f -> 74.dp
        else -> 80.dp
    }
    // Used only for the discount badge's corners. The row's own clip below stays at 8dp at every
    // scale.
    val cornerSize = when (isNotDefaultFontSize) {
        1f -> 8.dp
        else -> 12.dp
    }
    // Despite the name, this is used only as the width of the spacer between the duration and the
    // badge.
    val padding = when (isNotDefaultFontSize) {
        1f -> 4.dp
        else -> 8.dp
    }

    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The whole row is the tap target, and its selected state comes from comparing ids with
        // selectedOption, not with selectedItem. A null indication means no ripple, and
        // Role.RadioButton gives accessibility services radio semantics.
        Row(
            Modifier
                .fillMaxWidth()
                .height(rowHeight)

                .selectable(
                    selected = (subItem.id == selectedOption),
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    role = Role.RadioButton,
                    onClick = { onSubscriptionSelected(onOptionSelected, subItem) }
                )

                .selectableGroup()

                .clip(RoundedCornerShape(size = 8.dp))
                .padding(start = 16.dp, end = 17.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Stacks the title line over the price line, centered vertically within the fixed row
            // height.
            Column(
                modifier = Modifier
                    .wrapContentWidth()
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .wrapContentSize()
                        .align(alignment = Alignment.Start),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = uiStruct.duration,
                        style = TextStyle(
                            color = colorResource(id = DimenIds.vipItemTitle),
                            fontSize = 18.sp,
                            fontWeight = FontWeight(500),
                            fontFamily = FontFamily.Default,
                            letterSpacing = 0.sp,
                            lineHeight = 21.09.sp
                        )
                    )

                    // The badge appears only when something is selected and it is a different
                    // item. With no selection, or on the selected item itself, only the duration
                    // is shown.
                    if ((selectedItem != null) && (selectedItem.id != subItem.id)) {
                        Spacer(modifier = Modifier.width(padding))
                        // Built as text, so a percentOffWeek result of 25 shows as "-25%". The
                        // minimum width of 18dp keeps very short values from shrinking the badge.
                        Text(
                            text = "-" + subItem.percentOffWeek(selectedItem.price) + "%",
                            modifier = Modifier
                                .widthIn(min = 18.dp)
                                .background(
                                    AppTheme.colors.accent,
                                    shape = RoundedCornerShape(cornerSize)
                                )
                                .padding(horizontal = 8.dp, vertical = 2.dp),
                            color = AppTheme.colors.onBadgeBrand,
                            style = AppTheme.typography.caption
                        )
                    }
                }
                Row(
                    modifier = Modifier
                        .wrapContentSize()
                        .align(alignment = Alignment.Start),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Uses the same condition as the badge, so the struck-through price and the
                    // badge always appear together.
                    if ((selectedItem != null) && (selectedItem.id != subItem.id)) {
                        // The comparison amount from byWeekPrice is grouped, followed by a space
                        // and the currency symbol. For example, a currency of "RUB" becomes "₽".
                        Text(
                            text = subItem.byWeekPrice(selectedItem.price).formatGroupedInt() + " " + subItem.currency.formatCurrency(),
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(top = 4.dp),

                            style = TextStyle(
                                color = colorResource(id = DimenIds.vipItemPrice),
                                fontSize = 14.sp,
                                fontWeight = FontWeight(400),
                                fontFamily = FontFamily.Default,
                                letterSpacing = 0.sp,
                                textDecoration = TextDecoration.LineThrough,
                                lineHeight = 16.sp
                            )
                        )
                        // Keeps a 4dp gap between the struck-through amount and the item's own
                        // price.
                        Spacer(modifier = Modifier.width(4.dp))
                    }
                    // Always shown, and taken from getPriceString as is, without formatCurrency.
                    Text(
                        text = subItem.getPriceString(),
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(top = 4.dp),

                        style = TextStyle(
                            color = colorResource(id = DimenIds.vipItemPrice),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = FontFamily.Default,
                            letterSpacing = 0.sp,
                            lineHeight = 16.sp
                        )
                    )
                }
            }

            // Takes up all remaining width, pushing the per-week price and the radio button to the
            // right edge.
            Spacer(Modifier.weight(1f))

            // The string resource receives two format arguments in order: the grouped per-week
            // price, then the formatted currency.
            Text(
                text = stringResource(
                    id = StringIds.vipPricePerWeek,
                    subItem.getPerWeekPrice().formatGroupedInt(), subItem.currency.formatCurrency()
                ),
                style = TextStyle(
                    color = colorResource(id = DimenIds.vipItemTitle),
                    fontSize = 18.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = FontFamily.Default,
                    letterSpacing = 0.sp,
                    lineHeight = 21.09.sp
                )
            )
            Spacer(modifier = Modifier.width(width = 4.dp))

            // A null onClick leaves taps to the row's selectable modifier. The button only mirrors
            // the same id comparison, so its state and the row's semantics stay in step.
            RadioButton(
                selected = (subItem.id == selectedOption),
                onClick = null,

                modifier = Modifier.size(26.dp),
                colors = RadioButtonDefaults.colors(
                    selectedColor = colorResource(id = DimenIds.vipItemRadio),
                    unselectedColor = colorResource(id = DimenIds.vipItemRadio)
                )
            )
        }

        // A 1dp divider, inset 16dp on each side, drawn under every item.
        Box(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(1.dp)
                .background(color = colorResource(id = DimenIds.vipItemDivider))
        )
    }
}

/**
 * Passes only the id upward, so callers compare selections by id and never receive the
 * Subscription object.
 */
private fun onSubscriptionSelected(onOptionSelected: (String) -> Unit, subItem: Subscription) {
    onOptionSelected(subItem.id)
}

/**
 * Заменить RUB, " RUB" и "р." на ₽
 */
fun String.formatCurrency(): String {

    // Replacements run in order on the result of the previous one. "100 р." becomes "100₽" at the
    // third step. "100 USD" first loses its space, then the lookbehind puts back a single space
    // before any USD that follows a non-space character, giving "100 USD". "100USD" also becomes
    // "100 USD", while a bare "USD" stays unchanged.
    return this
        .replace("RUB", "₽")
        .replace(" RUB", "₽")
        .replace(" \u0440.", "₽")
        .replace("\u0440.", "₽")
        .replace(" USD", "USD")
        .replace(Regex("(?<=\\S)USD"), " USD")
}
