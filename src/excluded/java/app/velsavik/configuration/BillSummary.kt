/*
 * Renders a rounded card listing the balance and the price, plus a third row for the shortfall
 * only when lack is negative. BillSummary stacks BillRow calls separated by Divider hairlines.
 * Each BillRow lays out a description, the number and a coin image. Nothing is remembered, so the
 * card is rebuilt from the three ints on every call.
 */
package app.velsavik.configuration

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import kotlin.math.abs
import ru.dalmenix.search.R

@Composable
fun BillSummary(
    balance: Int,
    price: Int,
    lack: Int
) {
    // The background is drawn with the shape and then clipped, so the children are cut to the
    // rounded corners too. This includes the tinted background of the emphasized row.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background, AppTheme.shapes.medium)
            .clip(AppTheme.shapes.medium),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        BillRow(
            stringResource(R.string.profile_day_bill_balance),
            balance
        )
        Divider()
        BillRow(
            stringResource(R.string.profile_day_bill_price),
            price
        )
        // A negative value means the balance does not cover the price
        if (lack < 0) {
            // This divider is added only together with the third row, so the card never ends with
            // a dangling divider.
            Divider()
            // abs turns, for example, lack = -30 into 30 on screen. The sign is used only by the
            // condition above.
            BillRow(
                stringResource(R.string.profile_day_bill_lack),
                abs(lack),
                true
            )
        }
    }
}

/**
 * With emphasize set, both texts switch to the accent color and the row gets a 15%-alpha accent
 * background. The default of false keeps the text and secondaryText colors.
 */
@Composable
fun BillRow(description: String, value: Int, emphasize: Boolean = false) {
    val descriptionColor = if (emphasize) AppTheme.colors.accent else AppTheme.colors.text
    val valueColor = if (emphasize) AppTheme.colors.accent else AppTheme.colors.secondaryText
    // The conditional background is applied before the padding, so the tint fills the padded area
    // as well.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .let { base ->
                if (emphasize) base.background(AppTheme.colors.accent.copy(alpha = 0.15f)) else base
            }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the description all the width left over, which pushes the value and the
        // coin to the end of the row.
        Text(
            text = description,
            modifier = Modifier.weight(1f),
            color = descriptionColor,
            style = AppTheme.typography.caption
        )
        // The int is printed as is, with no digit grouping, so a negative value would keep its
        // minus sign.
        Text(
            text = "$value",
            modifier = Modifier.padding(horizontal = 4.dp),
            color = valueColor,
            style = AppTheme.typography.caption
        )
        Image(
            painter = painterResource(R.drawable.pic_coin),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
        )
    }
}

@Composable
fun Divider() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(0.5.dp)
            .background(color = AppTheme.colors.border)
    )
}
