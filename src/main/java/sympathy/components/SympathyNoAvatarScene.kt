/*
 * Shows a full-screen, centred prompt made of a title, an explanatory message and one primary
 * button, with all three texts read from string resources. The composable keeps no state of its
 * own. Its only interaction is the button, whose taps go straight to the caller's onClick. Two
 * 16dp spacers set the vertical gaps between the elements.
 */
package sympathy.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.ButtonStyle
import ru.dalmenix.search2.core_ui.components.ButtonSize as ComponentSize
import app.ui.components.PrimaryButton
import resources.ResourceIds3
import app.theme.AppTheme

/**
 * Stateless entry point; what the button does is decided entirely by the caller through onClick.
 */
@Composable
fun SympathyNoAvatarScene(onClick: () -> Unit) {
    // Arrangement.Center groups the children in the middle of the screen, so spare height is split
    // evenly above and below them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.backgroundPrimary),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(ResourceIds3.sympathy_no_avatar_anim_title),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = AppTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The message uses an inline TextStyle rather than a theme style. FontWeight(380) falls
        // between Light (300) and Normal (400), and its 24dp side padding makes it narrower than
        // the 16dp-padded title.
        Text(
            text = stringResource(ResourceIds3.sympathy_no_avatar_anim_message),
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

        Spacer(modifier = Modifier.height(16.dp))

        // The tap handler is passed through unchanged, so each press calls onClick once with no
        // debouncing here.
        PrimaryButton(
            text = stringResource(ResourceIds3.sympathy_no_avatar_anim_button_text),
            size = ComponentSize.L,
            style = ButtonStyle.PRIMARY,
            fixedWidth = false,
            onClick = onClick
        )
    }
}
