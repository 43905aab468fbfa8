/*
 * When invoked as a callback, records metrics of the last line of a LayoutContext's runner into
 * five shared int states. These are the line's height and width, a top position from the paragraph
 * metrics of the slot holding that line, the font descent at the style's font size, and the line
 * count.
 */
package layout

import android.graphics.Paint
import androidx.compose.runtime.MutableIntState
import app.saver.IconRenderer
import app.saver.LayoutContext
import app.text.SlotLookup
import kotlin.math.roundToInt

/**
 * Stores layout metrics derived from the last line of the laid-out text.
 */
class IndicatorPlacer(
    private val heightState: MutableIntState,
    private val widthState: MutableIntState,
    private val topState: MutableIntState,
    private val bottomState: MutableIntState,
    private val spacingState: MutableIntState
) : (LayoutContext) -> Unit {
    override fun invoke(context: LayoutContext) {
        val runner = context.runner
        val count = runner.count
        val targetIndex = count - 1
        heightState.intValue = context.heightOf(targetIndex).toInt()
        widthState.intValue = runner.widthAt(targetIndex).toInt()
        runner.truncate(targetIndex)
        val slots = runner.items
        val slotIndex = SlotLookup.find(targetIndex, slots)
        val run = slots[slotIndex] as IconRenderer
        val navState = run.paragraph
        // Converts the runner-wide line index to one local to this run; targetIndex 5 with
        // firstLineIndex 3 gives 2.
        val localIndex = targetIndex - run.firstLineIndex
        topState.intValue = (navState.metrics.heightOf(localIndex) + run.topOffset).roundToInt()
        val textScope = context.textScope
        val sizePx = with(textScope.density) { textScope.style.spanStyle.fontSize.toPx() }
        bottomState.intValue = Paint().apply { textSize = sizePx }.fontMetrics.descent.roundToInt()
        spacingState.intValue = count
    }
}
