/*
 * Renders the body of a "wow rating" dialog and picks one of two flows from the balance passed in:
 * confirm or cancel when the balance covers the fixed amount of 1, otherwise two payment buttons.
 * content first derives every text style, spacing and size from whether the system font scale is
 * above 1. It then stacks a title, the cost and balance rows and one button pair. primaryButton
 * and secondaryButton render the top and bottom button of each pair. The only local state is the
 * dontAsk checkbox flag, which reaches the caller solely through onRate.
 */
package app.compose.wrappers

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.checkbox.CheckboxWithText
import app.ui.rows.AmountRow
import app.ui.rows.LabelWithContent
import app.ui.theme.LocalAppColors
import app.ui.theme.LocalAppTypography
import ru.dalmenix.search.R

/**
 * Flat full-width Material button with zero elevation both at rest and when pressed, so pressing
 * adds no shadow. RoundedCornerShape(28) takes a percentage of the shorter side, so at the 48dp
 * minimum height the corner radius is about 13.4dp. heightIn only sets a floor, so wrapped text at
 * a large font can make the button taller.
 */
@Composable
fun primaryButton(
    onClick: () -> Unit,
    minHeight: Dp,
    padding: PaddingValues,
    content: @Composable () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = Modifier
            .heightIn(min = minHeight)
            .fillMaxWidth(),
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
        ),
        shape = RoundedCornerShape(28),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = LocalAppColors.current.primaryButtonBackground,
        ),
        contentPadding = padding,
    ) {
        content()
    }
}

/**
 * Same as primaryButton except for the background color; any change to shape, elevation or sizing
 * has to be made in both to keep the pair matching.
 */
@Composable
fun secondaryButton(
    onClick: () -> Unit,
    minHeight: Dp,
    padding: PaddingValues,
    content: @Composable () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = Modifier
            .heightIn(min = minHeight)
            .fillMaxWidth(),
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
        ),
        shape = RoundedCornerShape(28),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = LocalAppColors.current.secondaryButtonBackground,
        ),
        contentPadding = padding,
    ) {
        content()
    }
}

/**
 * Each composition wires only one callback pair. A balance of 1 or more uses onRate and onCancel.
 * A balance of 0 or below, including negative values, uses onCreditCardPay and onGmsPay.
 */
@Composable
fun content(
    balance: Int,
    onRate: (Boolean) -> Unit,
    onCancel: () -> Unit,
    onCreditCardPay: () -> Unit,
    onGmsPay: () -> Unit,
) {
    // A wow rating costs one coin
    val canAfford = balance >= 1
    // Plain remember keeps the flag across recompositions but not across configuration changes or
    // leaving composition, so it starts as unchecked again.
    var dontAsk by remember { mutableStateOf(false) }
    val density = LocalDensity.current
    // With an enlarged system font the sizes are fixed in dp so the dialog still fits
    val largeFont = density.fontScale > 1f
    // Dp.toSp divides by fontScale, so the text is drawn at 30dp whatever the user's scale. At
    // fontScale 1.3 this gives about 23.1sp, which the system scales back up to 30dp.
    val titleStyle = if (largeFont) {
        LocalAppTypography.current.title.copy(
            fontSize = with(density) { 30.dp.toSp() },
        )
    } else {
        LocalAppTypography.current.title
    }
    val rowStyle = if (largeFont) {
        LocalAppTypography.current.body.copy(
            fontSize = with(density) { 24.dp.toSp() },
            lineHeight = with(density) { 28.dp.toSp() },
        )
    } else {
        LocalAppTypography.current.body
    }
    // Both branches override the color with secondaryText; the large branch additionally fixes
    // size and line height.
    val checkboxStyle = if (largeFont) {
        val fontSize = with(density) { 24.dp.toSp() }
        val lineHeight = with(density) { 28.dp.toSp() }
        LocalAppTypography.current.bodySecondary.copy(
            color = LocalAppColors.current.secondaryText,
            fontSize = fontSize,
            lineHeight = lineHeight,
        )
    } else {
        LocalAppTypography.current.bodySecondary.copy(
            color = LocalAppColors.current.secondaryText,
        )
    }
    val hintStyle = if (largeFont) {
        LocalAppTypography.current.caption.copy(
            fontSize = with(density) { 21.dp.toSp() },
            lineHeight = with(density) { 26.dp.toSp() },
        )
    } else {
        LocalAppTypography.current.caption
    }
    val buttonStyle = if (largeFont) {
        LocalAppTypography.current.button.copy(
            fontSize = with(density) { 27.dp.toSp() },
        )
    } else {
        LocalAppTypography.current.button
    }
    // Large font tightens section spacing from 20 to 16dp but widens row spacing from 12 to 16dp,
    // so the blocks look more even.
    val sectionSpacing = if (largeFont) 16.dp else 20.dp
    val rowSpacing = if (largeFont) 16.dp else 12.dp
    val rowIconSize = if (largeFont) 22.dp else 16.dp
    val buttonIconSize = if (largeFont) 28.dp else 20.dp
    val buttonHeight = if (largeFont) 56.dp else 48.dp
    // Without large font there is no vertical padding, and buttonHeight alone sets the height.
    // With large font, 12dp top and bottom give wrapped labels room.
    val contentPadding = if (largeFont) {
        PaddingValues(
            horizontal = 24.dp,
            vertical = 12.dp,
        )
    } else {
        PaddingValues(horizontal = 24.dp)
    }
    // IntrinsicSize.Max sizes the button column to its widest button's content. Because each
    // button fills its width, both buttons end up that same width. With large font they span the
    // full dialog width instead.
    val buttonsModifier = if (largeFont) {
        Modifier.fillMaxWidth()
    } else {
        Modifier.width(IntrinsicSize.Max)
    }
    // Two padding calls combine: 20dp on both sides, 32dp on top and 24dp at the bottom.
    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .padding(top = 32.dp, bottom = 24.dp)
            .fillMaxWidth(),
    ) {
        Text(
            text = stringResource(R.string.photo_viewer_wow_rating_dialog_title),
            modifier = Modifier.fillMaxWidth(),
            color = LocalAppColors.current.titleText,
            textAlign = TextAlign.Center,
            style = titleStyle,
        )
        Spacer(Modifier.height(sectionSpacing))
        AmountRow(
            stringResource(R.string.photo_viewer_wow_rating_cost_label),
            1,
            rowStyle,
            rowIconSize,
        )
        Spacer(Modifier.height(rowSpacing))
        AmountRow(
            stringResource(R.string.photo_viewer_wow_rating_balance_label),
            balance,
            rowStyle,
            rowIconSize,
        )
        // Shown only when the balance is below 1, adding a VIP row under the balance.
        if (!canAfford) {
            Spacer(Modifier.height(rowSpacing))
            LabelWithContent(
                stringResource(R.string.photo_viewer_wow_rating_for_vip_label),
                rowStyle,
            ) {
                // Literal text, not a string resource, so it is the same in every locale.
                Text(text = "VIP", style = rowStyle)
            }
        }
        Spacer(Modifier.height(sectionSpacing))
        // Only this branch shows the checkbox. When the balance cannot cover the cost, dontAsk
        // stays remembered but nothing reads it.
        if (canAfford) {
            CheckboxWithText(
                checked = dontAsk,
                modifier = Modifier.offset(x = (-12).dp),
                text = stringResource(R.string.photo_viewer_wow_rating_dont_ask),
                textStyle = checkboxStyle,
                onCheckedChange = { dontAsk = it },
            )
            // Starts 28dp in, so the hint is indented under the checkbox label rather than under
            // the box.
            Text(
                text = stringResource(R.string.photo_viewer_wow_rating_dont_ask_hint),
                modifier = Modifier.padding(start = 28.dp),
                color = LocalAppColors.current.secondaryText,
                style = hintStyle,
            )
            Spacer(Modifier.height(sectionSpacing))
            Column(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .then(buttonsModifier),
            ) {
                // The lambda reads dontAsk when clicked, so the caller gets the checkbox state at
                // that moment, not at composition.
                primaryButton(
                    onClick = { onRate(dontAsk) },
                    minHeight = buttonHeight,
                    padding = contentPadding,
                ) {
                    // Shows the same fixed amount of 1 as the cost row, styled with the larger
                    // button sizes.
                    AmountRow(
                        stringResource(R.string.photo_viewer_wow_rating_rate_button),
                        1,
                        buttonStyle,
                        buttonIconSize,
                    )
                }
                // The 10dp gap between the two buttons is the same at every font scale.
                Spacer(Modifier.height(10.dp))
                secondaryButton(
                    onClick = onCancel,
                    minHeight = buttonHeight,
                    padding = contentPadding,
                ) {
                    Text(
                        text = stringResource(R.string.photo_viewer_wow_rating_cancel_button),
                        style = buttonStyle,
                    )
                }
            }
        } else {
            // Same layout as the rate pair, so switching flows keeps button sizes and alignment;
            // only the labels and callbacks differ.
            Column(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .then(buttonsModifier),
            ) {
                primaryButton(
                    onClick = onCreditCardPay,
                    minHeight = buttonHeight,
                    padding = contentPadding,
                ) {
                    Text(
                        text = stringResource(R.string.photo_viewer_wow_rating_card_pay_button),
                        style = buttonStyle,
                    )
                }
                Spacer(Modifier.height(10.dp))
                // The secondary background marks this as the alternative to the card payment above
                // it.
                secondaryButton(
                    onClick = onGmsPay,
                    minHeight = buttonHeight,
                    padding = contentPadding,
                ) {
                    Text(
                        text = stringResource(R.string.photo_viewer_wow_rating_gms_pay_button),
                        style = buttonStyle,
                    )
                }
            }
        }
    }
}
