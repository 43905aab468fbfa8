/*
 * Draws a rounded, themed box that centers a label and a horizontal progress bar. Both are driven
 * by the same integer progress value. The value is used as a format argument for the label text
 * and is converted to a fraction for the bar. Colors and text style come from ThemeColors2 at
 * composition time.
 */
package app.cache

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import app.ui.calling.ThemeColors2
import app.util.Spacer
import ru.dalmenix.search.R

/**
 * clip comes before background, so the surface color is drawn inside the 16dp rounded corners
 * rather than as a square behind them.
 */
@Composable
fun ShowUploadProgress(
    progress: Int,
) = Box(
    modifier = Modifier
        .clip(RoundedCornerShape(16.dp))
        .background(ThemeColors2.localSurface.current.background, shape = RectangleShape)
        .fillMaxSize()
        .aspectRatio(1f),
    contentAlignment = Alignment.Center,
) {
    // The Box centers this column in both directions, and the column centers the label and the bar
    // horizontally within itself.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // progress is passed unchanged as the format argument of the string resource, so the label
        // shows the raw integer.
        Text(
            text = androidx.compose.ui.res.stringResource(R.string.uploading_photos_sent_format, progress),
            modifier = Modifier,
            color = ThemeColors2.localSurface.current.textSecondary,
            style = ThemeColors2.typography.current.label,
        )
        // Below, progress 45 becomes a fraction of 0.45; the division does no clamping, so values
        // outside 0..100 produce fractions outside 0..1.
        Spacer(modifier = Modifier.height(4.dp))
        // progress is a percentage from 0 to 100
        LinearProgressIndicator(
            progress = progress / 100f,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = ThemeColors2.localSurface.current.progressIndicator,
            backgroundColor = ThemeColors2.localSurface.current.progressTrack,
            strokeCap = StrokeCap.Round,
        )
    }
}
