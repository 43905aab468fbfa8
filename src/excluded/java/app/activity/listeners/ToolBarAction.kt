/*
 * Toolbar button description: a drawable resource and a click function, plus an optional counter
 * type, view id and tint color, all of which default to null.
 */
package app.activity.listeners

import androidx.compose.ui.graphics.Color
import ru.dalmenix.search2.data.enums.CounterType

data class ToolBarAction(
    val drawable: Int,
    val func: () -> Unit,
    val counterType: CounterType? = null,
    val viewId: Int? = null,
    val tintColor: Color? = null,
)
