/*
 * Draws the body of a day-status panel as a ColumnScope extension. Its pieces therefore stack
 * inside the caller's Column, and the final button can center itself with align. The heading text
 * and the button label both switch on isActive. Between them, a row shows the made and remaining
 * impression counts side by side in matching large numerals, each with a caption. The button calls
 * the same onPauseClick in both states, so the caller decides whether a tap pauses or resumes.
 */
package app.profile.day

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.dalmenix.search2.core_ui.components.ButtonSize
import app.compose2.ButtonStyle
import app.compose2.MenuItemButton
import app.ui.compose.Spacer
import app.ui.theme.LocalAppColors
import app.ui.theme.LocalAppTypography
import ru.dalmenix.search.R

@Composable
fun ColumnScope.DayInformationContent(
    isActive: Boolean,
    onPauseClick: () -> Unit,
    madeImpressions: Int,
    remainingImpressions: Int
) {
    // The heading uses the active string when isActive is true and the pause string otherwise.
    Text(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(
            if (isActive) {
                R.string.profile_day_information_activ
            } else {
                R.string.profile_day_information_pause
            }
        ),
        textAlign = TextAlign.Center,
        style = LocalAppTypography.current.textBigBold
    )
    Spacer(height = 18.dp)
    // 36 px converted to sp for the impression counters
    val numberFontSize = with(LocalDensity.current) { 36.toSp() }
    Row(modifier = Modifier.fillMaxWidth()) {
        // weight(1f) on both columns splits the row into equal halves, whatever the length of each
        // number.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The counters use their own TextStyle instead of theme typography, so their size
            // comes only from numberFontSize. The made count is drawn in deepTurquoise.
            Text(
                text = madeImpressions.toString(),
                color = LocalAppColors.current.deepTurquoise,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = numberFontSize,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 0.sp
                )
            )
            Spacer(height = 12.dp)
            Text(
                text = stringResource(R.string.fragment_profile_day_information_made_impressions),
                color = LocalAppColors.current.grey600,
                textAlign = TextAlign.Center,
                style = LocalAppTypography.current.t2Normal
            )
        }
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The remaining count uses the same style as the made count, so the two numbers match
            // in size, but it is drawn in darkRed.
            Text(
                text = remainingImpressions.toString(),
                color = LocalAppColors.current.darkRed,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = numberFontSize,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 0.sp
                )
            )
            Spacer(height = 12.dp)
            Text(
                text = stringResource(R.string.fragment_profile_day_information_remaining_impressions),
                color = LocalAppColors.current.grey600,
                textAlign = TextAlign.Center,
                style = LocalAppTypography.current.t2Normal
            )
        }
    }
    Spacer(height = 24.dp)
    // Modifier.align is available here only because of the ColumnScope receiver. The label reads
    // pause while the day is active and resume otherwise.
    MenuItemButton(
        modifier = Modifier.align(Alignment.CenterHorizontally),
        text = stringResource(
            if (isActive) R.string.service_profile_day_pause else R.string.service_profile_day_resume
        ),
        size = ButtonSize.M,
        style = ButtonStyle.BRAND,
        onClick = onPauseClick
    )
}
