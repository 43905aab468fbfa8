package indicator

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import ui.pager.indicator.IndicatorState
import styletype.StyleType

/**
 * Индикатор, цвет которого меняется между нерабочим и активным состоянием.
 *
 * @param idleColor Цвет индикатора в нерабочем состоянии.
 * @param shape Форма индикатора.
 * @param styleType Тип индикатора.
 * @param activeColor Цвет индикатора при активации.
 * @param inAnimationSpec Анимация активации элемента.
 * @param outAnimationSpec Анимация деактивации элемента.
 */
data class IdleActive(
    val idleColor: Color = IndicatorDefaults.Colors.alphaColor,
    override val shape: Shape = IndicatorDefaults.shape,
    override val styleType: StyleType = IndicatorDefaults.styleType,
    val activeColor: Color = IndicatorDefaults.Colors.ActiveColors.color,
    val inAnimationSpec: SpringSpec<Color>? = spring(),
    val outAnimationSpec: TweenSpec<Color>? = tween(delayMillis = 750)
) : IndicatorStyle.StyleParams {

    /**
     * Returns the color last written by Content; before the first composition this is idleColor.
     */
    override fun getIdleColor(): SolidColor = SolidColor(colorState.value)

    @Composable
    fun Content(indicatorState: IndicatorState) {

        val isSelected = indicatorState.selection.isSelected()

        // Цвет для анимирования.
        var color = if (isSelected) activeColor else idleColor

        // Анимация.
        val inSpec = inAnimationSpec
        // By default, deactivation waits 750 ms before fading back to idleColor.
        val outSpec = outAnimationSpec
        // Both specs must be set to animate; if either is null, the color jumps straight to its
        // target.
        if (inSpec != null && outSpec != null) {
            color = animateColorAsState(
                targetValue = color,
                animationSpec = if (isSelected) inSpec else outSpec,
                label = "IdleActiveColor"
            ).value
        }

        colorState.value = color
    }

    /**
     * Not a constructor property, so it is left out of equals and copy; each copy starts again at
     * idleColor.
     */
    private val colorState = mutableStateOf(idleColor)
}
