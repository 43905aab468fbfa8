package indicator

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import styletype.StyleType

/**
 * Стандартные параметры для настройки индикатора.
 */
object IndicatorDefaults {

    /**
     * Форма индикатора по умолчанию.
     */
    val shape: RoundedCornerShape = CircleShape

    /**
     * The brush is not stored; building it reads Colors.alphaColor, which loads the Colors object.
     */
    init {
        // Кисть цвета по умолчанию.
        SolidColor(Colors.alphaColor)
    }

    /**
     * Тип выделения индикаторов по умолчанию.
     */
    val styleType: StyleType.Unspecified = StyleType.Unspecified

    object Colors {

        /**
         * White at 65% opacity is the idle default; the active default is opaque white.
         */
        val alphaColor: Color = Color.White.copy(alpha = 0.65f)

        object ActiveColors {

            val color: Color = Color.White
        }
    }
}
