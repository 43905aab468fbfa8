/*
 * Lays out one full-width row for the balance screen: a fixed payment label, the coin count in the
 * brand colour, and a small primary button. The coin text takes all leftover width, which pushes
 * the button to the right edge. The button is enabled only while hasOpenGive is true and passes
 * taps straight to onClick.
 */
package app.ui6

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.dalmenix.search2.core_ui.components.ButtonSize
import app.ui.components.PrimaryButton
import app.util.Spacer
import ru.dalmenix.search.R

@Composable
fun showPaymentSection(
    coins: Int?,
    hasOpenGive: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.tabor_balance_background))
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.fragment_balance_payment_text),
            style = TextStyle(
                fontSize = 20.sp,
                fontWeight = w3.o_2.c,
                letterSpacing = 0.15.sp,
                lineHeight = 24.sp
            )
        )

        // Fixed 6 dp gap between the label and the amount.
        Spacer(modifier = Modifier.size(6.dp))

        // A null coin count shows an empty string instead of removing the text, so the weight
        // still takes the space and the button stays right-aligned.
        Text(
            text = coins?.toString() ?: "",
            modifier = Modifier.weight(1f),
            color = colorResource(R.color.text_brand_2),
            style = TextStyle(
                fontSize = 20.sp,
                fontWeight = w3.o_2.j,
                letterSpacing = 0.15.sp,
                lineHeight = 24.sp
            )
        )

        PrimaryButton(
            text = stringResource(R.string.fragment_balance_payment_button),
            size = ButtonSize.XS,
            enabled = hasOpenGive,
            onClick = onClick
        )
    }
}
