/*
 * Error overlay: a 60% black scrim over whatever lies beneath, with a 32 dp error icon in the
 * centre.
 */
package app.loading

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R

@Composable
fun PhotoError(modifier: Modifier) {
    // The caller's modifier comes first, so its bounds set the scrim. In AsyncPhoto that modifier
    // is matchParentSize, so the scrim covers the whole photo.
    Box(
        modifier.background(Color.Black.copy(alpha = 0.6f), RectangleShape),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(R.drawable.ic_image_error),
            contentDescription = null,
            modifier = Modifier.size(32.dp)
        )
    }
}
