/*
 * Shows the day-prolongation card. A centered heading comes first, followed by one of two layouts
 * chosen by isActive. An active day gets a single prolong button. An inactive day gets a bill
 * summary and a buy button. The inactive layout uses the bill-minus-balance difference three
 * times: in the summary, in the button's amount, and in the click handler that chooses between the
 * extend and pay callbacks.
 */
package app.profile.day

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.dalmenix.search2.core_ui.components.ButtonSize
import app.ui.components.PrimaryButton
import app.velsavik.configuration.BillSummary
import app.screens.BuyButton
import app.profile.day.ExtendClickHandler
import app.ui.compose.CardPlate
import app.ui.compose.Spacer
import app.ui.theme.LocalAppTypography
import ru.dalmenix.search.R

@Composable
fun DayInformationCard(
    isActive: Boolean,
    balance: Int,
    bill: Int,
    isVisiblePayButton: Boolean,
    onBalance: () -> Unit,
    onExtendClick: () -> Unit
) {
    CardPlate(
        padding = PaddingValues(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 8.dp)
    ) {
        // Despite its name, this value is bill minus balance. For example, bill 300 and balance
        // 500 gives -200, while bill 500 and balance 300 gives 200.
        val balanceAfterPay = bill - balance

        Column(Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(R.string.fragment_profile_day_information_prolong_text),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = LocalAppTypography.current.h3
            )
            // In the active branch the button calls onExtendClick directly, and balance, bill and
            // isVisiblePayButton are not used.
            if (isActive) {
                Spacer(12.dp)
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.profile_day_configuration_buy_button_prolong),
                    size = ButtonSize.XL,
                    onClick = onExtendClick
                )
            } else {
                Spacer(height = 16.dp)
                BillSummary(
                    bill = bill,
                    balance = balance,
                    balanceAfterPay = balanceAfterPay
                )
                Spacer(height = 12.dp)
                // The button's isActive comes from isVisiblePayButton, not from the card's
                // isActive. With bill 300 and balance 500 the button shows -200. With bill 500 and
                // balance 300 the difference is positive, so the button shows the balance, 300.
                BuyButton(
                    isActive = isVisiblePayButton,
                    // A negative difference is shown on the button instead of the balance
                    bill = if (balanceAfterPay < 0) balanceAfterPay else balance,
                    modifier = Modifier.fillMaxWidth(),
                    rounded = true,
                    onClick = remember(balanceAfterPay, onBalance, onExtendClick) {
                        // The handler is remembered with the difference and both callbacks as
                        // keys. It is rebuilt only when one of them changes, which keeps the
                        // onClick instance stable across recompositions.
                        ExtendClickHandler(
                            balanceAfterPay = balanceAfterPay,
                            onExtendDayClick = onExtendClick,
                            onPayClick = onBalance
                        )
                    }
                )
            }
        }
    }
}
