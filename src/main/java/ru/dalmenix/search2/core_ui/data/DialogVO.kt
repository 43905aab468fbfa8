/*
 * Describes a dialog as immutable data: title, message, type, an optional picture and three
 * optional label and action pairs for close, done and extra buttons. addCloseInvoke returns a copy
 * in which each of those button actions runs a given action first.
 */
package ru.dalmenix.search2.core_ui.data

data class DialogVO(
    // Основные данные
    val title: String? = null,
    val message: CharSequence? = null,
    val messageAction: ((String) -> Unit)? = null,
    val type: DialogType = DialogType.PRIMARY,
    val pictureId: Any? = null,
    // Инициализировать если нужна кнопка закрыть
    val closeLabel: String? = null,
    val closeAction: (() -> Unit)? = null,
    // Инициализировать если нужна кнопка подтвердить
    val doneLabel: String? = null,
    val doneAction: (() -> Unit)? = null,
    // Инициализировать если нужна кнопка действия
    val extLabel: String? = null,
    val extAction: (() -> Unit)? = null,
    val extTonal: Boolean = false
) {
    /**
     * closeAction is always wrapped, even when it is null, so the added action runs on close; done
     * and ext are wrapped only when set.
     */
    fun addCloseInvoke(action: () -> Unit): DialogVO {
        return copy(closeAction = {
            action()
            closeAction?.invoke()
        }).let {
            if (it.doneAction != null) {
                it.copy(doneAction = {
                    action()
                    doneAction?.invoke()
                })
            } else {
                it
            }
        }.let {
            if (it.extAction != null) {
                it.copy(extAction = {
                    action()
                    extAction?.invoke()
                })
            } else {
                it
            }
        }
    }
}
