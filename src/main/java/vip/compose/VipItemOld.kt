/*
 * Draws one subscription option as a 74 dp tappable row. The row shows a duration title, a price
 * line, a bottom divider, a radio indicator on the right and, when present, a coloured savings
 * badge. All text comes from the UI struct built from the subscription, and the price strings pass
 * through the two private formatters below. Selection state is owned by the caller: the row only
 * reports its id through `onOptionSelected` and compares `selectedOption` with that id to decide
 * if it is checked.
 */
package vip.compose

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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.DimenIds
import ru.dalmenix.search2.data.Subscription

/**
 * The option is selected only when `selectedOption` equals `subItem.id`, so an id that matches no
 * item leaves every row unchecked.
 */
@Composable
fun VipItemOld(
    subItem: Subscription,
    selectedOption: String,
    onOptionSelected: (String) -> Unit,
) {
    val context = LocalContext.current
    // Builds the texts and badge colours used below again on every recomposition.
    val uiStruct = subItem.getUiStruct(context, true)
    
    val mutModifier = Modifier
        .fillMaxWidth()
        .height(74.dp)
    
    // The whole row, not the radio button, takes the click. `indication = null` turns off the
    // press ripple, and `Role.RadioButton` tells accessibility services to treat the row as a
    // radio option.
    val modifier = mutModifier
        .selectable(
            selected = (subItem.id == selectedOption),
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            role = Role.RadioButton,
            onClick = {
                onOptionSelected(subItem.id)
            }
        )
        .selectableGroup()
        .clip(RoundedCornerShape(8.dp))
        .padding(start = 16.dp, end = 17.dp)
    
    // `TopStart` is only the default. Each child below sets its own alignment inside the padded
    // area.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Fills the row height and centres the title and price vertically on the left.
        Column(
            modifier = Modifier
                .wrapContentWidth()
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier
                    .wrapContentSize()
                    .align(alignment = Alignment.Start),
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
            // Shows the price with the "за " prefix form. For example, "1 000 р." becomes "за
            // 1000₽".
            Text(
                modifier = Modifier
                    .wrapContentSize()
                    .align(alignment = Alignment.Start)
                    .padding(top = 4.dp),
                text = formatPriceFor(uiStruct.priceText),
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
        // A 1 dp line along the bottom edge. It stays inside the 16/17 dp horizontal padding, so
        // it does not reach the row's sides.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .align(Alignment.BottomStart)
                .background(
                    colorResource(id = DimenIds.vipItemDivider)
                )
        )
        // `onClick` is null so that clicks fall through to the row's `selectable`. Selected and
        // unselected states use the same colour, so only the dot shows the state.
        RadioButton(
            selected = (subItem.id == selectedOption),
            onClick = null,
            modifier = Modifier
                .size(26.dp)
                .align(Alignment.CenterEnd),
            colors = RadioButtonDefaults.colors(
                selectedColor = colorResource(id = DimenIds.vipItemRadio),
                unselectedColor = colorResource(id = DimenIds.vipItemRadio)
            )
        )
        // The badge is drawn only when `ecoText` is non-empty. Its 38 dp end padding keeps it
        // clear of the 26 dp radio button.
        if (uiStruct.ecoText.isNotEmpty()) {
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.CenterEnd)
                    .padding(end = 38.dp)
                    .background(
                        if (isSystemInDarkTheme()) {
                            // In dark theme the badge background is drawn at 15% alpha of the
                            // special colour, while the text keeps its full colour.
                            uiStruct.specialBackgroundColor.copy(alpha = 0.15f)
                        } else {
                            uiStruct.specialBackgroundColor
                        },
                        shape = RoundedCornerShape(12.dp)
                    )
            ) {
                Text(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 5.dp, end = 16.dp, bottom = 4.dp),
                    text = formatPrice(uiStruct.ecoText),
                    style = TextStyle(
                        color = uiStruct.specialTextColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500),
                        fontFamily = FontFamily.Default,
                        letterSpacing = 0.sp,
                        lineHeight = 16.sp
                    )
                )
            }
        }
    }
}

// Replaces ruble markers with the ruble sign and spaces out "USD".
private fun formatPrice(priceText: String): String {
    // Strings with no RUB, "р." or USD marker are returned unchanged.
    if (
        priceText.indexOf("RUB") == -1 &&
        priceText.indexOf("р.") == -1 &&
        priceText.indexOf("USD") == -1
    ) {
        return priceText
    }
    // The spaced forms are replaced first so that each marker yields a single sign. "100 RUB"
    // becomes "100₽". "5 USD" first collapses to "5USD" and then becomes "5 USD", so USD always
    // ends up with exactly one leading space.
    return priceText
        .replace(" RUB", "₽")
        .replace("RUB", "₽")
        .replace(" р.", "₽")
        .replace("р.", "₽")
        .replace(" USD", "USD")
        .replace("USD", " USD")
}

// Like formatPrice, but drops spaces and prefixes the price with "за ".
private fun formatPriceFor(priceText: String): String {
    // Returning early here means strings without a currency marker get no "за " prefix.
    if (
        priceText.indexOf("RUB") == -1 &&
        priceText.indexOf("р.") == -1 &&
        priceText.indexOf("USD") == -1
    ) {
        return priceText
    }
    // All spaces are stripped before " USD" is re-added. For example, "9.99 USD" becomes
    // "9.99USD", then "9.99 USD", giving "за 9.99 USD".
    return "за ${priceText
        .replace("RUB", "₽")
        .replace("р.", "₽")
        .replace(" ", "")
        .replace("USD", " USD")}"
}
