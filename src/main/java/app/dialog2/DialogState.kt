/*
 * Sealed set of dialog variants; each carries a DialogVO, and the text-input, photo-warning and
 * appeal variants add their own labels, text or callbacks.
 */
package app.dialog2


sealed class DialogState {
    abstract val dialogData: DialogVO

    data class TextInputState(
        override val dialogData: DialogVO,
        val textValue: String,
        val onValueChange: (String) -> Unit,
        val placeholderValue: String = "Введите текст"
    ) : DialogState()

    data class InfoState(override val dialogData: DialogVO) : DialogState()
    data class PhotoWarningState(
        override val dialogData: DialogVO,
        val reasonLabel: String,
        val howToFixLabel: String?,
    ) : DialogState()

    data class TextInputAppealState(
        override val dialogData: DialogVO,
        val doneAction: ((String) -> Unit)?,
    ) : DialogState() {
        /**
         * Builds an appeal state with default DialogVO values and no done callback.
         */
        constructor() : this(DialogVO(), null)
    }
}
