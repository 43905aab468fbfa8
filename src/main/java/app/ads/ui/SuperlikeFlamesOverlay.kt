/*
 * Plays a one-shot flame image and red glow over the area given by the caller's modifier, starting
 * after an optional delay. Five Animatables are driven by one LaunchedEffect: four run in child
 * coroutines, while the flame fade-in and fade-out run in order on the effect's own coroutine.
 * That ordering decides when onPeak and then onFinished are called. The glow layers follow
 * glowAlpha, and the image follows the product of the other four values.
 */
package app.ads.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.dalmenix.search.R

private val FLAME_WIDTH = 120.dp
private val FLAME_OFFSET = 20.dp
private val OvershootEasing = CubicBezierEasing(0.30f, -1.2f, 0.45f, 1.00f)
private val FastEaseOut = CubicBezierEasing(0.15f, 0.52f, 0.50f, 1.00f)
private val SoftEaseOut = CubicBezierEasing(0.09f, 0.55f, 0.50f, 1.00f)
private val EaseInOut = CubicBezierEasing(0.50f, 0.00f, 0.50f, 1.00f)
private val FlameColor = Color(0x66E73A3A)
private val FlameGlowColor = Color(0x80E73A3A)

/**
 * Superlike flames overlay — image-based.
 */
@Composable
fun SuperlikeFlamesOverlay(
    modifier: Modifier,
    delayMs: Int,
    onPeak: () -> Unit,
    onFinished: () -> Unit,
) {
    // OvershootEasing has a negative control value, so the eased fraction dips below zero and this
    // value briefly rises above 1 before falling to 0.
    val firstFireProgress = remember { Animatable(1f) }
    val lastFirePosition = remember { Animatable(0.6f) }
    val lastFireVisible = remember { Animatable(0f) }
    val flameAlpha = remember { Animatable(0f) }
    val glowAlpha = remember { Animatable(0f) }

    // Keyed on Unit, the effect runs once while the overlay stays composed, so later changes to
    // delayMs or the callbacks do not restart it.
    LaunchedEffect(Unit) {
        // A zero or negative delay skips the wait.
        if (delayMs > 0) delay(delayMs.toLong())

        // Phase 1: firstFireProgress 1→0 in 1.0s
        launch { firstFireProgress.animateTo(0f, tween(1000, easing = OvershootEasing)) }
        // Phase 2: lastFirePosition 0.6→1 in 0.78s
        launch { lastFirePosition.animateTo(1f, tween(780, easing = FastEaseOut)) }
        // Phase 3: lastFireVisible 0→1 in 0.4s
        launch { lastFireVisible.animateTo(1f, tween(400, easing = SoftEaseOut)) }
        // Phase 4: glow 0→1 in 0.52s, then 1→0 in 0.5s
        launch {
            // The glow peaks 520 ms after the delay and is gone at 1020 ms.
            glowAlpha.animateTo(1f, tween(520, easing = EaseInOut))
            glowAlpha.animateTo(0f, tween(500, easing = EaseInOut))
        }
        // Phase 5: flame alpha 0→1 in 0.62s
        flameAlpha.animateTo(1f, tween(620, easing = EaseInOut))

        // onPeak runs 620 ms after the delay, when flameAlpha reaches 1; the launched phases keep
        // running past this point.
        onPeak()

        // Phase 6: fade out in 0.6s
        flameAlpha.animateTo(0f, tween(600, easing = EaseInOut))
        // onFinished runs at 1220 ms. By then the other phases have ended on timing (the longest
        // ends at 1020 ms), although they are not awaited.
        onFinished()
    }

    // Setting clip = true keeps the glow and the cropped image inside this box's bounds.
    Box(
        modifier = modifier
            .graphicsLayer { clip = true }
            .drawWithContent {
                drawContent()
            },
    ) {
        // Red glow layers behind the flames
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    // The value is read inside the layer block, so each frame updates only the
                    // layer and does not recompose.
                    alpha = glowAlpha.value
                },
        ) {
            // The gradient stays transparent out to half the radius and reaches FlameColor at the
            // edge.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.radialGradient(
                            0.5f to Color.Transparent,
                            1f to FlameColor,
                        )
                    )
            )
            // Each corner glow covers 60% of the width and 50% of the height, fading from its
            // centre.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.6f)
                    .fillMaxHeight(0.5f)
                    .align(Alignment.TopStart)
                    .background(Brush.radialGradient(listOf(FlameGlowColor, Color.Transparent)))
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.6f)
                    .fillMaxHeight(0.5f)
                    .align(Alignment.TopEnd)
                    .background(Brush.radialGradient(listOf(FlameGlowColor, Color.Transparent)))
            )
        }
        // Crop fills the whole box and keeps the aspect ratio, trimming overflow through the
        // clipped parent.
        Image(
            painter = painterResource(R.drawable.superlike_flames_overlay),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    // Four factors multiply here. For example, flameAlpha 1, firstFireProgress
                    // 0.5, lastFirePosition 0.8 and lastFireVisible 1 give an alpha of 0.4.
                    this.alpha = flameAlpha.value * firstFireProgress.value * lastFirePosition.value * lastFireVisible.value
                },
            contentScale = ContentScale.Crop,
        )
    }
}
