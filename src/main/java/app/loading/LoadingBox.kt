/*
 * Shows a 36 dp circular progress indicator centered in all available space, and turns the whole
 * box one full revolution once: it waits 800 ms, then rotates linearly over 1200 ms. The rotation
 * then stays at 360 degrees, which looks the same as the start, and does not repeat.
 */
package app.loading

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R

@Composable
fun LoadingBox(
    modifier: Modifier = Modifier,
) {
    // Remembered so the rotation progress survives recompositions.
    val rotation = remember { Animatable(initialValue = 0f) }
    // Keyed on Unit, so the animation starts once when the box enters composition, not on each
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        rotation.animateTo(
            targetValue = 1f,
            animationSpec = TweenSpec(
                durationMillis = 1200,
                delay = 800,
                easing = LinearEasing
            )
        )
    }

    // Reading rotation.value inside the graphicsLayer block updates only the drawing layer each
    // frame; for example, a value of 0.25 gives a rotationZ of 90 degrees.
    Box(
        modifier = modifier
            .fillMaxSize()
            .graphicsLayer { rotationZ = rotation.value * 360f },
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(36.dp),
            color = colorResource(R.color.base_color_primary),
            strokeWidth = 5.dp,
            strokeCap = StrokeCap.Round
        )
    }
}
