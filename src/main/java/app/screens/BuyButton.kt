/*
 * Renders a large primary button whose text and coin icon follow the purchase state. In this code,
 * enabled only chooses the text and icon, and onClick is passed through unchanged.
 */
package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.dalmenix.search2.core_ui.components.ButtonSize
import app.ui.components.PrimaryButton
import ru.dalmenix.search.R

@Composable
fun BuyButton(
    enabled: Boolean,
    count: Int,
    modifier: Modifier,
    alreadyPurchased: Boolean = false,
    onClick: () -> Unit,
) {
    // The coin icon appears only with the start text, which needs enabled, not already purchased
    // and count above 0.
    PrimaryButton(
        modifier = modifier,
        text = when {
            // The first match wins, so offline beats purchased: enabled false with
            // alreadyPurchased true shows the offline message.
            enabled.not() -> stringResource(id = R.string.no_internet_connection_message)
            alreadyPurchased -> stringResource(id = R.string.profile_day_configuration_buy_button_prolong)
            count > 0 -> stringResource(id = R.string.profile_day_configuration_buy_button_start, count)
            else -> stringResource(id = R.string.billing_refill_mobile_buy)
        },
        painter = if (!enabled || alreadyPurchased || count <= 0) null else painterResource(R.drawable.pic_coin),
        size = ButtonSize.XL,
        onClick = onClick,
    )
}
