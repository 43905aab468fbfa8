/*
 * Builds the payment panel of a coin purchase screen. BalanceCostCard stacks CoinPriceRow lines
 * for balance, cost and, when coins are short, the missing amount, with a PaymentDivider between
 * rows. It ends with CoinPaymentButton, which fills itself through CoinButtonContent. Colors and
 * text styles come from LocalAppColors and LocalAppTypography.
 */
package payment2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import components.HorizontalSpacer
import ru.dalmenix.search.R
import theme.LocalAppColors
import theme.LocalAppTypography

@Composable
public fun CoinPaymentButton(
  text: String,
  enabled: Boolean,
  isLoading: Boolean,
  showCoin: Boolean,
  onClick: () -> Unit,
  modifier: Modifier = Modifier) {
  val colors = LocalAppColors.current
  // Disabled colors reuse the normal palette at reduced alpha, 45% for the background and 75% for
  // the content, and elevation is zero in both states.
  Button(
    onClick = onClick,
    modifier = modifier.fillMaxWidth().height(48.dp),
    enabled = enabled,
    elevation = ButtonDefaults.elevation(0.dp, 0.dp),
    shape = CircleShape,
    colors = ButtonDefaults.buttonColors(
      backgroundColor = colors.buttonBackground,
      contentColor = colors.buttonContent,
      disabledBackgroundColor = colors.buttonBackground.copy(alpha = 0.45f),
      disabledContentColor = colors.buttonContent.copy(alpha = 0.75f),
    ),
  ) {
    // Passes the button's RowScope (this) to CoinButtonContent, whose label needs it for its
    // weight.
    CoinButtonContent(text, isLoading, showCoin)(this)
  }
}

@Composable
public fun BalanceCostCard(
  balanceTitle: String,
  costTitle: String,
  notEnoughTitle: String,
  buttonText: String,
  balance: Int,
  cost: Int,
  notEnoughAmount: Int,
  isEnough: Boolean,
  isBalanceLoading: Boolean,
  isBuyAllowed: Boolean,
  showCoinIcon: Boolean,
  onBalanceClick: () -> Unit,
  onPayClick: () -> Unit,
  modifier: Modifier = Modifier,
  shape: Shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
  ) {
  Surface(
    modifier = modifier.fillMaxWidth(),
    shape = shape,
    color = LocalAppColors.current.cardBackground,
    elevation = 0.dp,
  ) {
    Column {
      // Only the balance row is tinted, and only when isEnough; it gets onBalanceClick in every
      // case, so it responds to taps whether tinted or not.
      CoinPriceRow(balanceTitle, balance, enabled = isEnough, onClick = onBalanceClick)
      PaymentDivider()
      CoinPriceRow(costTitle, cost)
      // The shortfall row and its divider appear only for a positive notEnoughAmount; zero or
      // negative hides them, whatever isEnough is.
      if (notEnoughAmount > 0) {
        PaymentDivider()
        CoinPriceRow(notEnoughTitle, notEnoughAmount)
      }
      // Arguments are positional: isBuyAllowed sets enabled and isBalanceLoading sets isLoading,
      // so the button shows a spinner while the balance loads.
      CoinPaymentButton(
        buttonText,
        isBuyAllowed,
        isBalanceLoading,
        showCoinIcon,
        onPayClick
      )
    }
  }
}

/**
 * enabled only changes colors here, giving an accent tint and accent text; whether the row takes
 * clicks depends solely on onClick being non-null.
 */
@Composable
internal fun CoinPriceRow(
  text: String,
  coins: Int,
  modifier: Modifier = Modifier,
  enabled: Boolean = false,
  onClick: (() -> Unit)? = null) {
  // Highlighted rows get a light tint of the accent color.
  val background = if (enabled) {
    LocalAppColors.current.accent.copy(alpha = 0.15f)
  } else {
    Color.Transparent
  }
  // The background comes before clickable and padding, so the tint and the touch area cover the
  // whole row including its padding.
  Row(
    modifier = modifier
      .fillMaxWidth()
      .background(background, RectangleShape)
      .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
      .padding(horizontal = 16.dp, vertical = 8.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    val textColor = if (enabled) {
      LocalAppColors.current.accent
    } else {
      LocalAppColors.current.textPrimary
    }
    // weight(1f) gives the title all leftover width, which pushes the amount and the coin to the
    // end of the row.
    Text(
      text = text,
      modifier = Modifier.weight(1f),
      color = textColor,
      style = LocalAppTypography.current.body,
    )
    Row(verticalAlignment = Alignment.CenterVertically) {
      val coinsColor = if (enabled) {
        LocalAppColors.current.accent
      } else {
        LocalAppColors.current.textSecondary
      }
      Text(
        text = coins.toString(),
        color = coinsColor,
        style = LocalAppTypography.current.body,
      )
      HorizontalSpacer(6)
      Image(
        painter = painterResource(R.drawable.pic_coin),
        contentDescription = null,
        modifier = Modifier.size(20.dp),
      )
    }
  }
}

@Composable
public fun PaymentDivider() {
  Spacer(
    Modifier
      .fillMaxWidth()
      .height(1.dp)
      .background(LocalAppColors.current.divider, RectangleShape)
  )
}
