/*
 * Draws a centred column with a full-width subscribe button, a renewal hint and a tappable
 * agreement line, and wires the two taps to the caller's callbacks. isTop controls only whether
 * the button is enabled. isFeatured controls only whether the agreement line is clickable and
 * fully opaque, so the two flags act independently. The app's large-font setting chooses the
 * button label and is also passed on to the button.
 */
package app.subscription

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R
import app.ui.calling.AppTheme
import ru.dalmenix.search2.core_ui.components.ButtonSize
import app.ui.components.PrimaryButton

@Composable
fun SubscribeSection(
    isTop: Boolean,
    isFeatured: Boolean,
    onSubscribeClick: () -> Unit,
    onAgreementClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val isLargeFont = AppTheme.isLargeFont
    // Remembered so the same source survives recomposition. It goes to the agreement line's
    // clickable, where indication is null, so a tap shows no ripple or highlight.
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Large-font mode uses the profileUpText resource instead of the usual subscribe label.
        val subscribeLabel =
            stringResource(if (isLargeFont) R.string.profileUpText else R.string.clouds_top_subscribe_button)

        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = subscribeLabel,
            size = ButtonSize.XL,
            enabled = isTop,
            isLargeFont = isLargeFont,
            onClick = onSubscribeClick,
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = stringResource(R.string.clouds_top_subscribe_renewal_hint),
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.secondaryText,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.caption,
        )

        val agree = stringResource(R.string.base_agreement)
        // When isFeatured is false, the line is drawn at 0.5 alpha and its clickable is disabled,
        // so onAgreementClick cannot fire.
        Text(
            text = agree,
            modifier = Modifier
                .fillMaxWidth()
                .alpha(if (!isFeatured) 0.5f else 1f)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = isFeatured,
                    onClick = onAgreementClick,
                ),
            color = AppTheme.colors.linkText,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.captionAccent,
        )
    }
}
