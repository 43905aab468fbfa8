/*
 * Fills its area with a centred error state: an alert illustration, a title, explanatory text and
 * one action button, stacked top to bottom on the theme background. Every string comes from the
 * caller, so the same layout serves any message, while the icon and spacing stay fixed.
 */
package app.photos.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.dalmenix.search2.core_ui.components.ButtonSize
import buttons.ButtonType
import app.ui.components.PrimaryButton
import ru.dalmenix.search.R
import theme.AppButtonColors
import theme.LocalAppColors
import theme.LocalTypography

/**
 * modifier has no default, so every caller must pass one. The caller's modifiers come first in the
 * chain, followed by fillMaxSize and the background. The default button colour is the theme's
 * buttonPrimary.
 */
@Composable
fun ConnectionErrorContent(
    modifier: Modifier,
    title: String,
    text: String,
    buttonText: String,
    buttonContainerColor: Color = LocalAppColors.current.buttonPrimary,
    onButtonClick: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(LocalAppColors.current.background),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // A null contentDescription leaves the illustration out of accessibility services, so the
        // title and text carry the whole message.
        Image(
            painter = painterResource(id = R.drawable.ic_connection_alert),
            contentDescription = null
        )
        // Gaps run 16dp after the image, 16dp after the title and 24dp before the button.
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = title,
            modifier = Modifier
                .padding(horizontal = 24.dp),
            color = LocalAppColors.current.textPrimary,
            textAlign = TextAlign.Center,
            style = LocalTypography.current.title
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = text,
            modifier = Modifier
                .padding(horizontal = 24.dp),
            textAlign = TextAlign.Center,
            color = LocalAppColors.current.textSecondary,
            style = LocalTypography.current.body
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The button is built with ButtonType.CUSTOM, useCustomColors = true and explicit
        // AppButtonColors. In those colours the pressed and resting containers are both
        // buttonContainerColor and the content is white, so passing one colour sets both states.
        PrimaryButton(
            text = buttonText,
            size = ButtonSize.L,
            type = ButtonType.CUSTOM,
            colors = AppButtonColors(
                contentColor = Color.White,
                containerColor = buttonContainerColor,
                pressedContainerColor = buttonContainerColor
            ),
            useCustomColors = true,
            onClick = onButtonClick
        )
    }
}
