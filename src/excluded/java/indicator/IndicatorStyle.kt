/*
 * Declares the closed set of indicator styles: parameter-based styles exposing type, shape and
 * current colour brush, a plain unspecified style, and the singleton None.
 */
package indicator

import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import styletype.StyleType

sealed interface IndicatorStyle {

    sealed interface StyleParams : IndicatorStyle {

        /**
         * Получает тип индикатора.
         */
        val styleType: StyleType

        /**
         * Получает кисть текущего цвета индикатора.
         */
        fun getIdleColor(): SolidColor

        /**
         * Получает форму индикатора.
         */
        val shape: Shape
    }

    class UnspecifiedStyle : IndicatorStyle

    data object None : IndicatorStyle
}
