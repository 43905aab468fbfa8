/*
 * Draws one intro prompt as a fixed 270 by 230 dp card, with the prompt text at the top and a send
 * button and a round edit icon along the bottom. Both controls hand only the prompt's text to the
 * caller's callbacks. A caller that needs the prompt id must bind it itself, as
 * IntroPromptItemContent does.
 */
package app.intro

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import buttons.AppButton
import buttons.ButtonType
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.IntroPrompt
import theme.AppButtonColors
import theme.LocalAppColors

@Composable
fun IntroPromptCard(
    item: IntroPrompt,
    backgroundColor: Color = LocalAppColors.current.cardBackground,
    onSendClick: (String) -> Unit,
    onEditClick: (String) -> Unit
) {
    val theme = LocalAppColors.current
    // Border and background share the same 18 dp rounded shape, so the fill follows the outline.
    // Padding is last in the chain, so it insets the text and the buttons inside both.
    Column(
        Modifier
            .width(270.dp)
            .height(230.dp)
            .border(1.dp, theme.cardBorder, RoundedCornerShape(18.dp))
            .background(backgroundColor, RoundedCornerShape(18.dp))
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 20.dp)
    ) {
        Text(
            item.text,
            style = TextStyle(
                fontSize = 16.sp
            )
        )
        // The weighted spacer takes all the height left in the fixed 230 dp column, so the button
        // row stays at the bottom whatever the length of the text.
        Spacer(Modifier.weight(1f))
        Row {
            // weight(1f) gives the button whatever row width is left after the 16 dp gap and the
            // icon.
            AppButton(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.dialog_ideas_send),
                type = ButtonType.CUSTOM,
                colors = AppButtonColors(containerColor = theme.buttonBackground, contentColor = theme.buttonText),
                onClick = { onSendClick(item.text) }
            )
            Spacer(Modifier.width(16.dp))
            // The background comes before the padding, so the circle covers the icon plus 10 dp on
            // each side. Clickable comes after the padding, so only the inner icon area reacts to
            // taps.
            Icon(
                painterResource(R.drawable.icn_edit_20),
                null,
                Modifier
                    .background(theme.iconBackground, CircleShape)
                    .padding(10.dp)
                    .clickable { onEditClick(item.text) },
                tint = theme.iconTint
            )
        }
    }
}
