/*
 * Holds the title, message, picture and up to three labelled buttons for a dialog. Callers can use
 * withAction to wrap the button callbacks in one shared step.
 */
package app.base

/**
 * Информация по диалому
 */
data class DialogVO(
    val title: String? = null,
    val message: CharSequence? = null,
    val messageAction: ((text: String) -> Unit)? = null,
    val type: ButtonStyle = ButtonStyle.PRIMARY,
    val pictureId: Any? = null,
    val closeLabel: String? = null,
    val closeAction: (() -> Unit)? = null,
    val doneLabel: String? = null,
    val doneAction: (() -> Unit)? = null,
    val extLabel: String? = null,
    val extAction: (() -> Unit)? = null,
    val extTonal: Boolean = false,
) {
    /**
     * Возвращает копию, в которой [action] вызывается перед действием каждой кнопки
     */
    fun withAction(action: () -> Unit): DialogVO = copy(
        closeAction = {
            action()
            closeAction?.invoke()
        }
    ).let {
        // The close callback is always wrapped, so the shared action runs even when no close
        // callback was set. The done callback is wrapped only when it exists, so a missing one
        // stays null.
        doneAction?.let { _ ->
            it.copy(
                doneAction = {
                    action()
                    doneAction?.invoke()
                }
            )
        } ?: it
    }.let {
        // The ext callback follows the same rule. Inside the lambda, extAction is the receiver's
        // original callback, not the copy's, so it never calls itself.
        extAction?.let { _ ->
            it.copy(
                extAction = {
                    action()
                    extAction?.invoke()
                }
            )
        } ?: it
    }
}
