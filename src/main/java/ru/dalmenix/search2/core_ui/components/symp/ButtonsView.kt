/*
 * Hosts a row of two round Compose buttons, skip then like, inside a classic Android view, and
 * lets callers drive how pressed they look through the progress property. Zero or positive
 * progress feeds the like button's interaction source and negative progress feeds the skip one,
 * through makePress, which emits press, cancel and release events that each button's scale
 * animation follows. A real tap runs the registered callback and sets a shared flag. While that
 * flag is set, mid-range progress starts no new press until progress reaches the upper threshold.
 */
package ru.dalmenix.search2.core_ui.components.symp

import android.content.Context
import android.util.AttributeSet
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R
import kotlin.math.abs

@OptIn(ExperimentalMaterialApi::class)
class ButtonsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Backed by Compose state so that Content, which reads progress, recomposes and restarts its
     * effect whenever the setter changes the value.
     */
    private val progressState = mutableFloatStateOf(0f)

    /**
     * Set by a tap on either button; while true, makePress starts no press in the middle range,
     * and only progress of magnitude 0.8 or more clears it.
     */
    private var isProgressInvalid = false

    /**
     * The sign picks the button (zero or more is like, below zero is skip) and the magnitude picks
     * the phase; for example 0.5 presses like and -0.9 releases skip.
     */
    var progress: Float
        get() = progressState.floatValue
        set(value) {
            progressState.floatValue = value
        }

    /**
     * Both callbacks are optional; a tap before its setter has been called only sets
     * isProgressInvalid.
     */
    private var skipCallback: (() -> Unit)? = null
    private var likeCallback: (() -> Unit)? = null

    fun setLikeClickCallback(callback: () -> Unit) {
        likeCallback = callback
    }

    fun setSkipClickCallback(callback: () -> Unit) {
        skipCallback = callback
    }

    @Composable
    private fun LikeButton(interactionSource: MutableInteractionSource) {
        // Pressed state reflects both real touches and the events makePress emits, because they
        // share this source; while pressed the button animates down to 88% of its size.
        val pressed by interactionSource.collectIsPressedAsState()
        val scale by animateFloatAsState(targetValue = if (pressed) 0.88f else 1f, label = "scale")

        Box(contentAlignment = Alignment.Center) {
            // This Surface's own onClick does nothing; the 62 dp Box drawn over it takes the tap,
            // so the touch area is larger than the 50 dp circle while the shared interaction
            // source still scales the Surface.
            Surface(
                onClick = {},
                modifier = Modifier
                    .scale(scale)
                    .shadow(
                        elevation = 4.dp,
                        shape = CircleShape,
                        clip = false,
                        ambientColor = Color(0x99000000),
                        spotColor = Color(0x99000000)
                    )
                    .size(50.dp),
                shape = CircleShape,
                color = colorResource(id = R.color.base_color_primary),
                interactionSource = interactionSource
            ) {
                IconHeartSmall(modifier = Modifier.size(24.dp))
            }
            Box(
                modifier = Modifier
                    .size(62.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClickLabel = stringResource(id = R.string.fenbefen_search_like),
                        role = Role.Button
                    ) {
                        isProgressInvalid = true
                        likeCallback?.invoke()
                    }
            )
        }
    }

    @Composable
    private fun SkipButton(interactionSource: MutableInteractionSource) {
        val pressed by interactionSource.collectIsPressedAsState()
        val scale by animateFloatAsState(targetValue = if (pressed) 0.88f else 1f, label = "scale")

        // Same layout as LikeButton; only the colour, icon, click label and callback differ.
        Box(contentAlignment = Alignment.Center) {
            Surface(
                onClick = {},
                modifier = Modifier
                    .scale(scale)
                    .shadow(
                        elevation = 4.dp,
                        shape = CircleShape,
                        clip = false,
                        ambientColor = Color(0x99000000),
                        spotColor = Color(0x99000000)
                    )
                    .size(50.dp),
                shape = CircleShape,
                color = Color.White,
                interactionSource = interactionSource
            ) {
                IconCrossSmall(modifier = Modifier.size(24.dp))
            }
            Box(
                modifier = Modifier
                    .size(62.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClickLabel = stringResource(id = R.string.fenbefen_search_skip),
                        role = Role.Button
                    ) {
                        isProgressInvalid = true
                        skipCallback?.invoke()
                    }
            )
        }
    }

    /**
     * Press currently emitted for each button, kept so that a later makePress call can cancel or
     * release that same press object.
     */
    private var skipPress: PressInteraction.Press? = null
    private var likePress: PressInteraction.Press? = null

    // Mirrors the swipe progress as a press on the button: cancelled below the lower
    // threshold, held between the thresholds, released above the upper one.
    private suspend fun makePress(
        interactionSource: MutableInteractionSource,
        offset: Offset,
        press: PressInteraction.Press?
    ): PressInteraction.Press? {
        // With a progress of 0.1 an open press is cancelled, with 0.5 one is started or kept, and
        // with 0.85 it is released.
        val minValue = 0.275f
        val maxValue = 0.8f
        if (abs(progress) < minValue) {
            press?.let {
                interactionSource.emit(
                    PressInteraction.Cancel(
                        it
                    )
                )
            }
            return null
        } else if (abs(progress) < maxValue) {
            if (isProgressInvalid.not()) {
                // Returning the existing press avoids emitting a second Press while progress keeps
                // moving inside the range.
                return press ?: PressInteraction.Press(offset).also {
                    interactionSource.emit(it)
                }
            }
        } else {
            // Passing the upper threshold releases any open press and allows mid-range presses
            // again after a tap.
            press?.let { interactionSource.emit(PressInteraction.Release(it)) }
            if (isProgressInvalid) {
                isProgressInvalid = false
            }
            return null
        }
        return null
    }

    @Composable
    override fun Content() {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            Row(
                modifier = Modifier
                    .padding(bottom = 79.dp)
                    .align(Alignment.BottomCenter),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // remember keeps the same sources across recompositions, so presses emitted
                // earlier can still be cancelled or released on them.
                val skipInteractionSource = remember { MutableInteractionSource() }
                SkipButton(interactionSource = skipInteractionSource)
                Spacer(modifier = Modifier.width(16.dp))
                val likeInteractionSource = remember { MutableInteractionSource() }
                LikeButton(interactionSource = likeInteractionSource)

                // The press position is the centre of the 50 dp circle, converted to pixels with
                // the current density.
                val centerOffset = with(LocalDensity.current) { Offset(25.dp.toPx(), 25.dp.toPx()) }
                // Keyed on progress, so each new value cancels the previous run and starts a fresh
                // one, and the returned press replaces the stored one.
                LaunchedEffect(progress) {
                    // Zero counts as like, so the second test is reached only for negative values.
                    if (progress >= 0) {
                        likePress =
                            makePress(likeInteractionSource, centerOffset, likePress)
                    } else if (progress <= 0) {
                        skipPress = makePress(skipInteractionSource, centerOffset, skipPress)
                    }
                }
            }
        }
    }
}
