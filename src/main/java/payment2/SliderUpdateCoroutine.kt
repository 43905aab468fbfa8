/*
 * Pushes an outside value into slider state, clamping the position to 0..width and the selected
 * index to 0..maxIndex.
 */
package payment2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class SliderUpdateCoroutine(
  private val value: Int,
  private val width: Int,
  private val maxIndex: Int,
  private val isUserDragging: MutableState<Boolean>,
  private val currentSliderPosition: MutableFloatState,
  private val currentSliderSelected: MutableIntState) {

  // Syncs the slider with the external value unless the user is dragging it.
  public suspend operator fun invoke(scope: CoroutineScope) {
    if (!isUserDragging.value) {
      // Example: value 120, width 100, maxIndex 10 gives position 100f and selected 10.
      currentSliderPosition.floatValue = value.coerceIn(0, width).toFloat()
      currentSliderSelected.intValue = value.coerceIn(0, maxIndex)
    }
  }
}
