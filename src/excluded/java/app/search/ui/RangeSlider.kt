/*
 * Wraps a Material range slider for integer ranges and draws its own copy of the position instead
 * of the caller's value. Remembered states held outside the key block are shared by three launched
 * jobs and three handlers. The jobs react to changes in value, drag state and checkbox, and the
 * handlers turn slider and pointer events into callbacks. Bumping resetKey rebuilds the slider and
 * handlers, while those shared states keep their values.
 */
package app.search.ui

import androidx.compose.material3.RangeSlider as MaterialRangeSlider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalViewConfiguration
import app.ui.theme.AppTheme

@Composable
fun RangeSlider(
    value: IntRange,
    valueRange: IntRange,
    enabled: Boolean,
    isChecked: () -> Boolean,
    modifier: Modifier,
    onValueChangeFinished: (IntRange) -> Unit,
    onValueChange: (IntRange) -> Unit,
    onClear: (Boolean) -> Unit
) {
    // Текущее значение, ограниченное допустимым диапазоном
    val rangeStart = value.first.coerceIn(valueRange.first, valueRange.last)
    // Clamping the end to at least the start keeps the range from inverting: with valueRange
    // 18..80, a value of 90..20 becomes 80..80. valueRange must not be empty, or coerceIn throws.
    val rangeEnd = value.last.coerceIn(rangeStart, valueRange.last)
    val coercedRange = rangeStart..rangeEnd

    val isDragging = remember { mutableStateOf(false) }
    // This is reset to the clamped value only when valueRange changes; otherwise it keeps whatever
    // was last written to it.
    val sliderPosition = remember(valueRange) { mutableStateOf(coercedRange) }
    // Смена ключа пересоздаёт слайдер
    val resetKey = remember { mutableStateOf(0) }
    val lastPosition = remember { mutableStateOf(coercedRange) }
    val isChanged = remember { mutableStateOf(false) }

    val touchSlop = LocalViewConfiguration.current.touchSlop

    val checked = isChecked()
    // Слайдер активен, только если он доступен и чекбокс не отмечен
    val sliderEnabled = enabled && !checked

    // Restarts, cancelling the previous run, whenever the clamped value, the drag flag or the
    // checked state changes.
    LaunchedEffect(coercedRange, isDragging.value, checked) {
        SliderPositionSyncJob(checked, coercedRange, isDragging, sliderPosition).run()
    }

    // Runs on first composition and again each time the slider switches between usable and not.
    LaunchedEffect(sliderEnabled) {
        SliderEnabledJob(sliderEnabled, onClear).run()
    }

    LaunchedEffect(checked) {
        SliderCheckedJob(checked, onValueChange, isDragging, isChanged, lastPosition, sliderPosition, resetKey).run()
    }

    // When resetKey changes, everything remembered in here and the Material slider's internal
    // state are dropped and created anew.
    key(resetKey.value) {
        val position = sliderPosition.value

        // The shared states are passed as holders, so a rebuilt handler reads and writes the same
        // values as the one it replaces.
        val handleValueChange = remember(isChecked, valueRange, sliderPosition, onValueChange) {
            SliderValueChangeHandler(isChecked, valueRange, onValueChange, isDragging, sliderPosition, isChanged)
        }

        // Gesture detection restarts only when sliderEnabled or touchSlop changes, because those
        // are the keys given to pointerInput below.
        val pointerHandler = remember(sliderEnabled, sliderPosition, touchSlop, onClear) {
            SliderPointerHandler(sliderEnabled, touchSlop, onClear, sliderPosition, lastPosition)
        }

        val handleValueChangeFinished = remember(
            onClear,
            isChecked,
            sliderPosition,
            valueRange,
            coercedRange,
            onValueChange,
            onValueChangeFinished
        ) {
            SliderValueChangeFinishedHandler(
                onClear,
                isChecked,
                valueRange,
                coercedRange,
                onValueChange,
                onValueChangeFinished,
                isDragging,
                sliderPosition,
                isChanged,
                resetKey
            )
        }

        // This uses enabled rather than sliderEnabled, so a slider turned off only by the checkbox
        // keeps full opacity.
        val alpha = if (enabled) 1f else 0.4f

        // steps counts the stops between the two ends, so each integer gets one stop: 18..80 gives
        // 61 steps plus both ends, which makes 63 positions.
        MaterialRangeSlider(
            value = position.first.toFloat()..position.last.toFloat(),
            onValueChange = handleValueChange,
            modifier = modifier.pointerInput(sliderEnabled, touchSlop, pointerHandler),
            enabled = sliderEnabled,
            valueRange = valueRange.first.toFloat()..valueRange.last.toFloat(),
            steps = (valueRange.last - valueRange.first - 1).coerceAtLeast(0),
            onValueChangeFinished = handleValueChangeFinished,
            colors = SliderDefaults.colors(
                thumbColor = AppTheme.colors.accent,
                activeTrackColor = AppTheme.colors.accent.copy(alpha = alpha),
                activeTickColor = AppTheme.colors.accent,
                inactiveTrackColor = AppTheme.colors.inactive,
                inactiveTickColor = AppTheme.colors.accent.copy(alpha = alpha),
                disabledThumbColor = AppTheme.colors.inactive.copy(alpha = alpha),
                disabledActiveTrackColor = AppTheme.colors.accent,
                disabledActiveTickColor = AppTheme.colors.inactive,
                disabledInactiveTrackColor = AppTheme.colors.accent.copy(alpha = alpha),
                disabledInactiveTickColor = AppTheme.colors.inactive.copy(alpha = alpha),
            )
        )
    }
}
