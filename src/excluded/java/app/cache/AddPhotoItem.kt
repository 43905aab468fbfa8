/*
 * Draws a square, rounded tile that sends the Add intent when tapped, and while an end time is set
 * dims itself and shows an mm:ss countdown under the add label. The remaining time lives in a
 * remembered long state. A LaunchedEffect keyed on the end time runs AddPhotoCountdown, which
 * writes that state about once a second, and each write recomposes the countdown text.
 */
package app.cache

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.upload.PhotosIntent
import app.ui.calling.ThemeColors2
import app.ui.calling.ThemeTypography
import kotlinx.coroutines.launch
import ru.dalmenix.search.R

@Composable
internal fun AddPhotoItem(endTime: Long?, onIntent: (PhotosIntent) -> Unit) {
    // Seeded once, on first composition, from the end time, or 0 when there is none. remember has
    // no key, so a new endTime reaches this value only through the countdown loop.
    val remaining = remember {
        mutableLongStateOf(endTime?.minus(System.currentTimeMillis()) ?: 0L)
    }
    // Any non-null end time counts as disabled, even one already in the past. This flag drives
    // both the half alpha and the countdown row.
    val disable = endTime != null
    val color = ThemeColors2.current
    val typography = ThemeTypography.current
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(color.background)
            .fillMaxSize()
            .aspectRatio(1f)
            .alpha(if (disable) 0.5f else 1f)
            .clickable { onIntent(Add) },
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(R.drawable.icn_sm_plus_white),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = color.icon
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.photos_activity_add_button),
                color = color.text,
                textAlign = TextAlign.Center,
                style = typography.body
            )

            if (disable) {
                // Restarts the countdown whenever endTime changes and is cancelled when this
                // branch leaves composition. AddPhotoCountdown stops writing once the current time
                // passes the end, so the last value written stays shown.
                LaunchedEffect(endTime) {
                    launch { AddPhotoCountdown(endTime, remaining) }
                }
                // Converts milliseconds to whole seconds, then splits them into minutes and
                // seconds: 125000 ms gives 125 s, shown as 02:05.
                val time = remaining.longValue / 1000
                Text(
                    text = stringResource(
                        R.string.photos_activity_add_button_delay,
                        String.format("%02d:%02d", time / 60, time % 60)
                    ),
                    color = color.text,
                    textAlign = TextAlign.Center,
                    style = typography.body
                )
            }
        }
    }
}
