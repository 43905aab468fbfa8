/*
 * Shows a reaction count as text centred in a background circle at least 18dp across. Counts above
 * 99 are replaced with a string resource, so the badge never grows past two digits. Font size is
 * fixed at 12 in dp terms and passed through adjustedTextStyle.
 */
package chat.atoms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R
import textstyles.adjustedTextStyle

@Composable
fun ReactionCounter(
    reactionCount: Int,
    textColor: Color,
    backgroundColor: Color,
    modifier: Modifier = Modifier
) {
    var modifier = modifier
    // For example, 99 renders as "99", while 100 switches to the resource label; negative counts
    // are shown as-is.
    val text = if (reactionCount > 99) {
        stringResource(R.string.max_counter_label)
    } else {
        reactionCount.toString()
    }

    // The minimum sizes keep a one-digit count round; wider text stretches the box, and
    // CircleShape then draws a pill.
    modifier = modifier
        .widthIn(min = 18.dp)
        .heightIn(min = 18.dp)
        .background(backgroundColor, CircleShape)

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Converting from dp keeps this 12 unit size independent of the user's font scale.
        val fontSize = with(LocalDensity.current) { 12.dp.toSp() }
        Text(
            text = text,
            modifier = Modifier
                .padding(horizontal = 4.dp, vertical = 2.dp),
            color = textColor,
            style = adjustedTextStyle(
                TextStyle(
                    fontSize = fontSize,
                    fontWeight = FontWeight.Normal
                )
            )
        )
    }
}
