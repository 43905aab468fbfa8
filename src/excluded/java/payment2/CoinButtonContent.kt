/*
 * Draws the inside of a coin payment button: a spinner while loading, otherwise a single-line
 * label with an optional coin icon after it. The caller passes its RowScope so the label can take
 * a row weight.
 */
package payment2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import components.HorizontalSpacer
import ru.dalmenix.search.R
import theme.LocalAppColors
import theme.LocalAppTypography

internal class CoinButtonContent(
  public val text: String,
  public val isLoading: Boolean,
  public val showCoin: Boolean,
) {
  @Composable
  public operator fun invoke(rowScope: RowScope) {
    // While loading, neither the text nor the coin is shown, whatever showCoin says.
    if (isLoading) {
      CircularProgressIndicator(
        modifier = Modifier.size(24.dp),
        color = LocalAppColors.current.buttonContent,
        strokeWidth = 2.dp,
      )
    }
    else {
      val style = LocalAppTypography.current.body
      // weight(1f, fill = false) lets the label shrink and end in an ellipsis when space is tight
      // without stretching when it is not, so the coin stays beside it.
      Text(
        text = text,
        modifier = with(rowScope) { Modifier.weight(1f, fill = false) },
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
        style = style,
      )
      if (showCoin) {
        HorizontalSpacer(8)
        Image(
          painter = painterResource(R.drawable.pic_coin),
          contentDescription = null,
          modifier = Modifier.size(20.dp),
        )
      }
    }
  }
}
