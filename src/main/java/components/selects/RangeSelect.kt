/*
 * Wraps Material's RangeSlider and passes value, modifier, enabled and onValueChange through
 * unchanged. The only styling it sets is the inactive track color, taken from a resource that
 * depends on the system dark-theme setting.
 */
package components.selects

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.RangeSlider
import androidx.compose.material.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import resources.R

/**
 * The opt-in is required because RangeSlider is marked ExperimentalMaterialApi.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RangeSelect(
    value: ClosedFloatingPointRange<Float>,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onValueChange: (ClosedFloatingPointRange<Float>) -> Unit
) {
    // This is read during composition, so a theme switch picks the other resource on the next
    // recomposition.
    val c = if(isSystemInDarkTheme()) R.color.rangeDark else R.color.rangeLight

    RangeSlider(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        colors = SliderDefaults.colors(inactiveTrackColor = colorResource(c))
    )
}
