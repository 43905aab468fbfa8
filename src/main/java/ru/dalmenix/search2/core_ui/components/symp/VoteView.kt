/*
 * Shows a like or skip icon whose opacity and scale follow a signed progress value, wrapped as a
 * classic Android View. updateByPosition turns a float into a whole step count held in Compose
 * state. The getters map the absolute step count to an opacity from 0 to 1 and a scale from 0.5 to
 * 1, and Content redraws with these values. A positive count shows the like icon at the row start,
 * a negative count shows the skip icon at the end, and zero shows neither.
 */
package ru.dalmenix.search2.core_ui.components.symp

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R
import kotlin.math.abs
import kotlin.math.roundToInt

class VoteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Sets the step resolution: a position of 1.0 becomes 100 steps, and the thresholds below are
     * fractions of this number.
     */
    private val steps = 100

    private var timeline by mutableStateOf(0)

    // Maps curValue into 0..1 within range; values outside the range clamp to 0 or 1.
    private fun convertValue(curValue: Int, range: IntRange): Float {
        return if (curValue in range) {
            (curValue - range.min()).toFloat() / (range.max() - range.min()).toFloat()
        } else {
            if (curValue > range.max()) 1f else 0f
        }
    }

    /**
     * The icon fades in between 5 and 15 steps: below 5 it is invisible and from 15 on it is fully
     * opaque; for example, 10 steps gives (10 - 5) / (15 - 5) = 0.5.
     */
    private val alphaValue: Float
        get() {
            val absValue = abs(timeline)
            val ranges = listOf(
                (steps * 0.05).toInt(),
                (steps * 0.15).toInt()
            )

            return if (absValue < ranges[0]) {
                0f
            } else if (absValue < ranges[1]) {
                convertValue(absValue, IntRange(ranges[0], ranges[1]))
            } else {
                1f
            }
        }

    /**
     * The icon grows from half size to full size between 5 and 30 steps; for example, 20 steps
     * gives (20 - 5) / 25 = 0.6, so the scale is 0.5 + 0.6 * 0.5 = 0.8.
     */
    private val sizeValue: Float
        get() {
            val absValue = abs(timeline)
            val ranges = listOf(
                (steps * 0.05).toInt(),
                (steps * 0.3).toInt()
            )

            return if (absValue < ranges[0]) {
                0.5f
            } else if (absValue < ranges[1]) {
                val range = convertValue(absValue, IntRange(ranges[0], ranges[1]))
                0.5f + range * 0.5f
            } else {
                1f
            }
        }

    @Composable
    override fun Content() {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
        ) {
            // Both values are recomputed only when timeline changes, and these local names shadow
            // the properties of the same name for the rest of Content.
            val (alphaValue, sizeValue) = remember(timeline) { alphaValue to sizeValue }

            if (timeline > 0) {
                Image(
                    painter = painterResource(id = R.drawable.ic_symp_like_button),
                    contentDescription = null,
                    modifier = Modifier
                        .size(96.dp)
                        .graphicsLayer(
                            scaleX = sizeValue,
                            scaleY = sizeValue,
                            alpha = alphaValue
                        )
                )
            }

            // The weighted spacer takes the free width, so the skip icon stays at the right edge
            // even when the like icon is absent.
            Spacer(Modifier.weight(1f))

            if (timeline < 0) {
                Image(
                    painter = painterResource(id = R.drawable.ic_symp_skip_button),
                    contentDescription = null,
                    modifier = Modifier
                        .size(96.dp)
                        .graphicsLayer(
                            scaleX = sizeValue,
                            scaleY = sizeValue,
                            alpha = alphaValue
                        )
                )
            }
        }
    }

    fun updateByPosition(position: Float) {
        // Rounds to a whole step: 0.237 becomes 24, and -0.004 becomes 0, which hides both icons.
        val value = (position * steps).roundToInt()
        // The state is written only when the step changes, so small moves within one step leave
        // timeline as it is.
        if (timeline != value) {
            timeline = value
        }
    }
}
