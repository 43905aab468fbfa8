/*
 * Shows a centered, full-screen column with an image, a title, a message and one button, all from
 * app resources and theme values. It keeps no state. Only the button reacts to input, and it
 * passes taps straight to the caller's onClick.
 */
package sympathy.components

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme.AppTheme
import app.ui.components.ButtonStyle
import ru.dalmenix.search2.core_ui.components.ButtonSize as ComponentSize
import app.ui.components.PrimaryButton
import resources.DrawableIds
import resources.ResourceIds

/**
 * onClick runs only when the button is pressed, so the caller decides what that press does.
 */
@Composable
public fun SympathyErrorLimitScene(
  onClick: () -> Unit,
) {
  // fillMaxSize together with Center arrangement centers the whole group on the card surface. The
  // column has no scroll modifier.
  Column(
    modifier = Modifier
      .fillMaxSize()
      .background(AppTheme.colors.cardSurface),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // A null contentDescription marks the image as decorative, so accessibility services skip it.
    Image(
      painter = painterResource(DrawableIds.sympathyLimitImage),
      contentDescription = null,
    )

    Spacer(modifier = Modifier.height(16.dp))

    Text(
      text = stringResource(ResourceIds.sympathyLimitTitle),
      modifier = Modifier.padding(horizontal = 16.dp),
      textAlign = TextAlign.Center,
      color = AppTheme.colors.textPrimary,
      style = AppTheme.typography.body,
    )

    // The 4dp gap keeps the title and message together, while 16dp gaps set off the image and
    // button.
    Spacer(modifier = Modifier.height(4.dp))

    Text(
      text = stringResource(ResourceIds.sympathyLimitMessage),
      modifier = Modifier.padding(horizontal = 24.dp),
      textAlign = TextAlign.Center,
      color = AppTheme.colors.textSecondary,
      style = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight(380),
        fontStyle = FontStyle.Normal,
        lineHeight = 22.sp,
      ),
    )

    Spacer(modifier = Modifier.height(16.dp))

    // ComponentSize is ButtonSize imported under an alias.
    PrimaryButton(
      text = stringResource(ResourceIds.sympathyLimitButton),
      style = ButtonStyle.BRAND,
      size = ComponentSize.L,
      onClick = onClick,
    )
  }
}
