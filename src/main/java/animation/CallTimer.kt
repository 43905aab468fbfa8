/*
 * Compose UI for a call banner. It draws a vertical gradient strip with a phone icon at the start,
 * an expand icon at the end, and a centred column that holds the title and the elapsed time.
 * drawCallTimer takes a raw count of seconds and formats it itself, so recomposing with a new
 * count is all it takes to update the shown time.
 */
package animation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R

@Composable
fun drawCallTimer(title: String, seconds: Long) {
    val startColor = colorResource(R.color.calling_view_background_start_gradient)
    val endColor = colorResource(R.color.calling_view_background_stop_gradient)
    // The gradient runs from top to bottom, starting at the start colour resource and ending at
    // the stop colour resource.
    val gradient = Brush.verticalGradient(
        listOf(
            startColor,
            endColor
        )
    )
    // The background comes first in the chain, so the gradient also covers the padded area around
    // the content.
    val modifier = Modifier
        .background(gradient)
        .padding(horizontal = 8.dp, vertical = 5.dp)
        .fillMaxWidth()
        .wrapContentHeight()

    // The icons are aligned to the start and end and the column to the centre of one Box, so the
    // title stays centred whatever the icon widths are.
    Box(modifier, contentAlignment = Alignment.TopStart) {
        Icon(
            painter = painterResource(R.drawable.ic_phone_outlined),
            contentDescription = null,

            modifier = Modifier.align(Alignment.CenterStart),
            tint = colorResource(R.color.calling_view_tint)
        )

        val context = LocalContext.current
        Column(modifier = Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                title,
                color = colorResource(R.color.calling_view_text)
            )

            Spacer(modifier = Modifier.height(6.dp))

            // This splits the count. For example, 3725 seconds gives 1 hour, 2 minutes and 5
            // seconds.
            val hours = seconds / 60 / 60
            val mins = seconds / 60 % 60
            val secs = seconds % 60
            // Hours appear only when they are nonzero: 3725 shows as 1:02:05 and 125 shows as
            // 2:05. The leading field is not zero-padded, and String.format uses the default
            // locale.
            val time = if (hours != 0L) {
                String.format("%d:%02d:%02d", hours, mins, secs)
            } else {
                String.format("%d:%02d", mins, secs)
            }
            Text(
                text = time,
                color = colorResource(R.color.calling_view_text)
            )
        }

        Icon(
            painter = painterResource(R.drawable.ic_calling_expand),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterEnd),
            tint = colorResource(R.color.calling_view_tint)
        )
    }
}
