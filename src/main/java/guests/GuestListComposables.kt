/*
 * Supplies two Compose content lambdas for guest list rows. headerLambda draws a caption at a
 * fixed 13dp size. rowLambda stacks a chevron icon over that caption in a column that is centered
 * vertically and aligned to the end, and shows the caption at reduced content alpha.
 */
package guests

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.R

val headerLambda: @Composable () -> Unit = {
  val sp = LocalDensity.current.run { 13.dp.toSp() }
  Text(
    stringResource(R.string.guest_list_item_caption),
    style = TextStyle(
      fontSize = sp,
      fontWeight = FontWeight.Normal,
      letterSpacing = 0.25.sp,
      lineHeight = sp,
    )
  )
}

val rowLambda: @Composable RowScope.() -> Unit = {
  Column(
    Modifier.fillMaxHeight(),
    Arrangement.Center,
    Alignment.End,
  ) {
    // A null content description marks the chevron as decorative for accessibility services.
    Image(
      painterResource(R.drawable.ic_lower_chevron_3),
      null,
      Modifier.size(28.dp),
    )
    Spacer(Modifier.height(4.dp))

    // Material Text reads LocalContentAlpha to fade its color, giving the caption a disabled look;
    // the alpha is 0.4 in dark theme and 0.3 in light theme.
    val disabledAlpha = if (isSystemInDarkTheme()) 0.4f else 0.3f
    CompositionLocalProvider(
      LocalContentAlpha provides disabledAlpha,
      headerLambda,
    )
  }
}
