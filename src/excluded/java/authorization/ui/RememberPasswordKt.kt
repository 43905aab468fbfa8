/*
 * Draws the "remember me" checkbox and the forgotten-password link. With large fonts it stacks
 * them in a column; otherwise it puts them in one row with the link pushed to the end. Nothing is
 * stored here: the checkbox shows the caller's value, and changes and link taps go back through
 * the callbacks.
 */
package authorization.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.material.Checkbox
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.calling.ThemeColors
import app.ui.common.Gap
import app.ui.common.textColor
import app.ui.gesture.tappable
import app.ui.layout.touchArea
import ru.dalmenix.search.R

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RememberPassword(
    remembered: Boolean,
    onRememberChange: (Boolean) -> Unit,
    onRestore: () -> Unit,
    modifier: Modifier,
) {
    // Read once so both layouts use the same text color.
    val color = textColor()
    // Large font would leave the row too little room, so the link moves below the checkbox.
    if (ThemeColors.isLargeFont()) {
        Column(modifier = modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
            // Lay out the checkbox without the enforced minimum touch size.
            CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                // Shows only the caller's value, so a tap changes the box only after the caller
                // passes back a new value.
                Checkbox(remembered, onRememberChange)
            }
            // Moved 6dp left of the column start, with zero letter spacing and a fixed 20sp line
            // height.
            Text(
                stringResource(R.string.activity_authorization_2_forget_password),
                modifier = Modifier.offset(x = (-6).dp).touchArea(54, 5).tappable(onRestore),
                color = color,
                style = ThemeColors.themed(
                    ThemeColors.localTypography.current.body.copy(letterSpacing = 0.sp, lineHeight = 20.sp)
                ),
            )
        }
    } else {
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Lay out the checkbox without the enforced minimum touch size.
            CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                Checkbox(remembered, onRememberChange)
            }

            // Takes all spare width, so the link is pushed to the right edge.
            Gap(Modifier.weight(1f))

            Text(
                stringResource(R.string.activity_authorization_2_forget_password),
                modifier = Modifier.touchArea(54, 5).tappable(onRestore),
                color = color,
                textAlign = TextAlign.End,
                style = ThemeColors.themed(ThemeColors.localTypography.current.label),
            )
        }
    }
}
