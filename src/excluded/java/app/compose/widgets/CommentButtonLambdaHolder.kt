package app.compose.widgets

import ui.slots.h_2

/**
 * Композируемое содержимое кнопки комментария.
 */
object CommentButtonLambdaHolder {
    /**
     * Built once, on first access to the object, and then shared.
     */
    val buttonContent = h_2(997838844, CommentButtonContent(), false)
}
