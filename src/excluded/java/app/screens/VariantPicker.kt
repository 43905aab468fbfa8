/*
 * Shows a slider whose positions are the indices of the variant list, and reports the variant
 * nearest the thumb whenever it differs from the current one. The thumb position lives in
 * remembered float state. It starts at the current variant's index and is reset whenever that
 * index or the list changes, so an outside selection moves the thumb while a drag can still pass
 * through fractional values.
 */
package app.screens

import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.calling.LocalSurface
import kotlin.math.roundToInt
import ru.dalmenix.search2.data.IdNameData

@Composable
fun VariantPicker(
    data: IdNameData?,
    variants: List<IdNameData>,
    modifier: Modifier,
    onVariantChange: (IdNameData) -> Unit,
) {
    // When data is null or not found, index falls back to 0.
    val index = variants.indexOfFirst { data != null && it.id == data.id }.let { if (it < 0) 0 else it }
    // The range never collapses: one variant (lastIndex 0) or an empty list (lastIndex -1) both
    // give max 1, and the slider is then disabled.
    val maxValue: Float = maxOf(variants.lastIndex, 1).toFloat()
    val state = remember { mutableFloatStateOf(index.toFloat()) }
    // Moves the slider when the selected variant changes from outside
    LaunchedEffect(index, variants) {
        state.floatValue = index.toFloat()
    }
    val colors = LocalSurface.current
    // During a drag, a value such as 1.6 rounds to 2 and picks variants[2]. The callback fires
    // only if its id differs from data's id.
    Slider(
        value = state.floatValue.coerceIn(0f, maxValue),
        onValueChange = { value ->
            state.floatValue = value
            variants.getOrNull(value.roundToInt())?.let { variant ->
                if (variant.id != data?.id) onVariantChange(variant)
            }
        },
        modifier = modifier,
        enabled = variants.size > 1,
        valueRange = 0f..maxValue,
        steps = 0,
        colors = SliderDefaults.colors(
            thumbColor = colors.accent,
            activeTrackColor = colors.accent,
            inactiveTrackColor = colors.outline,
            activeTickColor = colors.accent,
            inactiveTickColor = colors.outline,
        ),
    )
}
