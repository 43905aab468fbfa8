/*
 * Draws a vertically centred empty-state block on the primary background: a fixed illustration,
 * then an optional title, an optional description and an optional brand-styled button. Each
 * optional slot is shown only when its text argument is non-null. The spacers between slots sit
 * outside those checks, so the gaps stay the same whether or not a slot is shown.
 */
package sympathy.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTheme
import app.ui.components.PrimaryButton
import app.ui.components.ButtonStyle
import resources.R

@Composable
fun SympathyEmptyScene(
    modifier: Modifier = Modifier,
    title: String? = null,
    description: String? = null,
    button: String? = null,
    click: (() -> Unit)? = null
) {
    // The column gets its size only from the caller's modifier, so the centred arrangement only
    // shows if that modifier gives it room, for example fillMaxSize.
    Column(
        modifier = modifier
            .background(
                AppTheme.colors.backgroundPrimary
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription marks the illustration as decorative, so accessibility
        // services skip it.
        Image(
            painter = painterResource(R.drawable.sympathy_empty),
            contentDescription = null,
        )
        // These spacers are always emitted: with title and description both null, the image is
        // still followed by 16 + 4 + 16 = 36 dp of blank space before the button.
        Spacer(modifier = Modifier.height(16.dp))
        if (title != null) {
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = 24.dp),
                color = AppTheme.colors.textSecondary,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight(380),
                    fontStyle = FontStyle.Normal,
                    lineHeight = 22.sp
                )
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
        if (description != null) {
            // The description uses exactly the same colour and text style as the title, so the two
            // read as one block of secondary text.
            Text(
                text = description,
                modifier = Modifier.padding(horizontal = 24.dp),
                color = AppTheme.colors.textSecondary,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight(380),
                    fontStyle = FontStyle.Normal,
                    lineHeight = 22.sp
                )
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // The button depends only on its label, not on click: with click null it still renders,
        // but the safe call makes a tap do nothing.
        if (button != null) {
            PrimaryButton(
                text = button,
                style = ButtonStyle.BRAND,
                fixedWidth = false,
                onClick = { click?.invoke() },
            )
        }


    }
}
