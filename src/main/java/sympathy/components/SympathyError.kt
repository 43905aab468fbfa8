/*
 * Draws a full-size error screen centred on the primary background: an illustration, a title, an
 * explanatory text and a single action button. The title defaults to a string resource and the
 * button colour defaults to the theme accent. The screen keeps no state of its own, and the button
 * tap is handed straight to the caller's onButtonClick.
 */
package sympathy.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.ButtonColors2
import app.ui.components.PrimaryButton
import app.ui.components.ButtonStyle
import ru.dalmenix.search2.core_ui.components.ButtonSize as ComponentSize
import resources.R

/**
 * Both defaults are read while composing, so they follow the current locale and theme at each
 * recomposition.
 */
@Composable
fun SympathyError(
    modifier: Modifier = Modifier,
    title: String = stringResource(R.string.sympathy_error_title),
    text: String,
    buttonText: String,
    buttonColor: Color = AppTheme.colors.accent,
    onButtonClick: () -> Unit,
) {
    // fillMaxSize is chained after the caller's modifier, so the screen always takes all the space
    // the caller's constraints allow.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(
                AppTheme.colors.backgroundPrimary
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription keeps the decorative illustration out of accessibility output.
        Image(
            painter = painterResource(R.drawable.sympathy_error),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The title uses the primary text colour and title typography, so it stands out from the
        // secondary-coloured body text below.
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 24.dp),
            color = AppTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 24.dp),
            color = AppTheme.colors.textSecondary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body
        )

        // The gap before the button is 24 dp, wider than the 16 dp gaps above it.
        Spacer(modifier = Modifier.height(24.dp))

        // buttonColor is passed as both background and backgroundActive, so the button keeps the
        // same colour when pressed, with white content in either state.
        PrimaryButton(
            text = buttonText,
            size = ComponentSize.L,
            style = ButtonStyle.CUSTOM,
            customColors = ButtonColors2(
                content = Color.White,
                background = buttonColor,
                backgroundActive = buttonColor
            ),
            fixedWidth = true,
            onClick = onButtonClick,
        )
    }
}
