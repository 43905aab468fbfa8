/*
 * Shows profile completion as a card that calls trigger when clicked, but only while the profile
 * is incomplete. The fraction progress is rounded to a whole percent, and that percent decides
 * both the border and whether clicks work. Both the percent and the raw fraction go to
 * ProgressBarContent.
 */
package app.profile.block

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.profile.ui.CardPlate
import profile.ui.PendingDialogTrigger
import app.ui.calling.LocalAppColors
import kotlin.math.roundToInt

@Composable
fun ProgressBar(progress: Float, trigger: PendingDialogTrigger) {
    // For example, 0.994 gives 99, so the card stays clickable, while 0.996 rounds to 100 and
    // disables it.
    val percent = (100 * progress).roundToInt()
    // The card only reacts to clicks while the profile is not complete.
    val enabled = percent < 100
    // The border is drawn only while the card is clickable, which marks it as actionable.
    CardPlate(
        contentPadding = PaddingValues(0.dp),
        withBorder = enabled
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = enabled, onClick = trigger)
                .padding(horizontal = 16.dp)
                .padding(top = 14.dp, bottom = 18.dp)
        ) {
            CompositionLocalProvider(LocalContentColor provides LocalAppColors.current.text) {
                ProgressBarContent(percent, progress)
            }
        }
    }
}
