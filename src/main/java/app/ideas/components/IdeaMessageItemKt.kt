/*
 * Renders a fixed-size prompt card that shows an IntroPrompt's text above a row holding a button
 * and a round icon. Both controls pass the prompt's text to separate caller callbacks, which
 * default to doing nothing, so the card does nothing on taps unless the caller supplies handlers.
 */
package app.ideas.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTheme
import app.theme.ButtonColors2
import app.ui.components.PrimaryButton
import app.ui.components.ButtonStyle
import app.ui.components.noRippleClickable
import resources.Drawables
import resources.Strings
import ru.dalmenix.search2.data.IntroPrompt

@Composable
fun IdeaMessageItem(
    ideaMessage: IntroPrompt,
    backgroundColor: Color = AppTheme.colors.screenBackground,
    onPrimaryAction: (String) -> Unit = {},
    onSecondaryAction: (String) -> Unit = {},
) {
    // The card is fixed at 270 by 230 dp. Padding comes last in the chain, so it sits inside the
    // border and background, leaving 238 by 190 dp for content (270 minus 2×16, 230 minus 2×20).
    Column(
        modifier = Modifier
            .width(270.dp)
            .height(230.dp)
            .border(1.dp, AppTheme.colors.cardStroke, RoundedCornerShape(18.dp))
            .background(backgroundColor, RoundedCornerShape(18.dp))
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This same string is what both callbacks receive, so the text shown and the value
        // reported always match.
        Text(text = ideaMessage.text, style = TextStyle(fontSize = 16.sp))

        // The weighted spacer takes all vertical space the text leaves unused, which pins the
        // button row to the bottom of the card.
        Spacer(modifier = Modifier.weight(1f))

        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Because of weight(1f), the button takes whatever row width the 16 dp spacer and the
            // icon leave.
            PrimaryButton(
                text = stringResource(id = Strings.ideaMessageButton),
                style = ButtonStyle.CUSTOM,
                customColors = ButtonColors2(
                    content = AppTheme.colors.contentPrimary,
                    background = AppTheme.colors.cardSurface
                ),
                modifier = Modifier.weight(1f),
                onClick = { onPrimaryAction(ideaMessage.text) }
            )

            Spacer(modifier = Modifier.width(16.dp))

            // Padding comes after the circle background but before the click handler, so the 10 dp
            // ring is drawn yet only the inner icon area responds to taps.
            Icon(
                painter = painterResource(id = Drawables.ideaMessageIcon),
                contentDescription = null,
                tint = AppTheme.colors.onBrand,
                modifier = Modifier
                    .background(AppTheme.colors.brand, shape = CircleShape)
                    .padding(10.dp)
                    .noRippleClickable { onSecondaryAction(ideaMessage.text) }
            )
        }
    }
}
