/*
 * Draws one saved card as a row, keeping no state of its own: isSelected and both callbacks come
 * from the caller, which decides what selecting or removing does. The card's type picks the icon,
 * and firstSix and lastFour make the masked number.
 */
package cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.PaymentCardData
import ru.dalmenix.search2.data.enums.PaymentCardType
import resources.ResourceIds
import theme.LocalAppColors
import theme.LocalAppTypography

/**
 * One saved card in the payment list: a radio button and the card (its type's icon and masked
 * number, as the refill list shows it) that select it, an optional subtitle, and a remove button.
 * When not enabled nothing takes clicks.
 */
@Composable
fun CardRowRenderer(
    card: PaymentCardData,
    isSelected: Boolean,
    onSelect: () -> Unit,
    onRemove: () -> Unit,
    subtitle: String?,
    enabled: Boolean,
) {
    val colors = LocalAppColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = enabled, onClick = onSelect),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The radio button calls the same onSelect as the row, so a tap on either one selects the
        // card.
        RadioButton(selected = isSelected, onClick = onSelect, enabled = enabled)
        Image(
            painter = painterResource(
                when (card.type) {
                    // Only these four types have their own icon; any other type gets the default
                    // one.
                    PaymentCardType.Visa -> ResourceIds.ic_card_visa
                    PaymentCardType.MasterCard -> ResourceIds.ic_card_mastercard
                    PaymentCardType.Maestro -> ResourceIds.ic_card_maestro
                    PaymentCardType.Mir -> ResourceIds.ic_card_mir
                    else -> ResourceIds.ic_card_default
                }
            ),
            contentDescription = null,
            modifier = Modifier.padding(end = 8.dp),
        )
        // weight(1f) gives the number column all the width left between the icon and the delete
        // button, which pushes the button to the row's end. firstSix must have at least four
        // characters, or substring throws.
        Column(modifier = Modifier.weight(1f)) {
            // e.g. firstSix 123456 and lastFour 7890 show "1234 56** **** 7890".
            Text(
                text = "${card.firstSix.substring(0, 4)} ${card.firstSix.substring(4)}** **** ${card.lastFour}",
                color = colors.textPrimary,
                style = LocalAppTypography.current.body,
            )
            // With no subtitle the column holds only the number line, so the row is only as tall
            // as that line.
            if (subtitle != null) {
                Text(text = subtitle, color = colors.textSecondary, style = LocalAppTypography.current.caption)
            }
        }
        // The delete button takes enabled too, so a disabled row cannot remove its card.
        TextButton(onClick = onRemove, enabled = enabled) {
            Text(text = stringResource(R.string.delete), color = colors.accent)
        }
    }
}
