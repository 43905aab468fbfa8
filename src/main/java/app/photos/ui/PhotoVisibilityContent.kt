/*
 * Shows a 36 dp circular progress indicator in the primary color resource. Because it extends
 * AnimatedVisibilityScope, it can only be called inside animated-visibility content such as
 * DeferredContent.
 */
package app.photos.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R

@Composable
fun AnimatedVisibilityScope.PhotoVisibilityContent() {
    CircularProgressIndicator(
        modifier = Modifier.size(36.dp),
        color = colorResource(R.color.base_color_primary),
    )
}
