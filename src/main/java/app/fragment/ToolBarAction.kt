package app.fragment

import androidx.annotation.IdRes
import androidx.compose.ui.graphics.Color
import ru.dalmenix.search2.data.enums.CounterType

/**
 * Описывает кнопку на Toolbar
 * @param drawable – ресурс иконки
 * @param func – действие на клике иконки
 * @param counterType – тип каунтера
 * @param viewId - id кнопки
 * @param tintColor - цвет иконки
 */
data class ToolBarAction(val drawable: Int, val func: () -> Unit = {}, val counterType: CounterType? = null,
                         @IdRes val viewId: Int? = null, val tintColor: Color? = null)

// The name most fragments of this package import
typealias ToolbarAction = ToolBarAction
