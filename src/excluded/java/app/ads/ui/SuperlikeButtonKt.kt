package app.ads.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R
import theme.LocalAppColors

/**
 * Control points (0.42, 0) and (0.58, 1) form the standard symmetric ease-in-out curve.
 */
val EaseInOutSlow = CubicBezierEasing(0.0f, 0.0f, 0.58f, 1.0f)
val EaseInOutMedium = CubicBezierEasing(0.42f, 0.0f, 0.58f, 1.0f)
val EaseLinear = CubicBezierEasing(1.0f, 0.0f, 1.0f, 1.0f)

val burstColorStart = Color(0xFFE73A3A)
val burstColorEnd = Color(0xFFD61A1A)

const val SuperlikeButtonSize = 48f
const val SuperlikeButtonSpacing = 8f

/**
 * Width of the outer box minus 64 dp; with a 56 dp RoundIconButtonSize this is 16 + 56 - 64 = 8
 * dp, and it goes negative below 48 dp.
 */
val burstOffset = SuperlikeButtonSpacing.dp * 2 + RoundIconButtonSize - 32.dp * 2

/**
 * Кнопка Суперлайка с анимированными эффектами:
 * - Анимация всплеска (burst) при выборе
 * - Анимация нажатия с изменением масштаба
 *
 * @param enabled Активное состояние кнопки, определяет цвет её фона
 * @param modifier Модификаторы
 * @param selected Выбрана ли кнопка
 * @param pressed Нажата ли кнопка
 * @param onClick Обработчик клика
 */
@Composable
fun SuperlikeButton(
    enabled: Boolean,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    pressed: Boolean = false,
    onClick: () -> Unit
) {
    // Pressing without selection collapses the button to zero scale; selected and idle states show
    // it at full size.
    val scale = if (pressed && !selected) 0f else 1f
    val burstScale by animateFloatAsState(
        targetValue = scale,
        animationSpec = when {
            // Selection is checked after the pressed-only case but still wins when both are true,
            // so a selected button always plays the keyframe pop. Release uses an underdamped
            // spring (0.5), which overshoots past 1 before settling.
            pressed && !selected -> tween(durationMillis = 250, easing = EaseInOutMedium)
            selected -> keyframes(PopKeyframes.smileButtonPop)
            else -> spring(dampingRatio = 0.5f, stiffness = 200f)
        },
        label = "superlikeBurstScale"
    )
    // The target colour moves to the end colour while selected, and the spec decides how the
    // overlay colour is driven there.
    val burstColor by animateColorAsState(
        targetValue = if (selected) burstColorEnd else burstColorStart,
        animationSpec = if (selected) {
            keyframes(ColorKeyframes.superlikeBurstColor)
        } else {
            // A zero-length tween applies any colour change at once instead of blending.
            tween(durationMillis = 0)
        },
        label = "superlikeBurstColor"
    )

    // The width leaves 8 dp on each side of the button. Scaling happens in the graphics layer
    // below, so this size stays fixed and neighbouring views never move during the burst.
    Box(
        modifier = modifier
            .width(SuperlikeButtonSpacing.dp * 2 + RoundIconButtonSize)
            .height(RoundIconButtonSize),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .size(RoundIconButtonSize)
                .graphicsLayer{
                    // Layer scaling is applied at draw time around the layer's centre by default,
                    // without remeasuring.
                    scaleX = burstScale
                    scaleY = burstScale
                },
            contentAlignment = Alignment.Center
        ) {
            RoundIconButton(
                enabled,
                false,
                onClick,
                iconRes = R.drawable.icn_24_star_alt,
                backgroundColor = if (enabled) LocalAppColors.current.accent else Color.White,
                iconTint = LocalAppColors.current.iconTint,
                selectedIconTint = LocalAppColors.current.iconTint,
                borderColor = LocalAppColors.current.outline,
                iconSize = SuperlikeButtonSize.dp,
                shadowIntensity = 1f,
                isActive = false,
                overlayColor = if (selected) burstColor else null
            )
        }
    }
}
