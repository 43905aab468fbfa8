/*
 * Describes a dialog's title, message, type, optional picture and up to three labelled callbacks,
 * plus a helper that wraps those callbacks with a shared leading action.
 */
package ru.dalmenix.search2.presentation.ui

import androidx.annotation.DrawableRes

data class DialogVO(
    val title: String? = null,
    val message: CharSequence? = null,
    val messageAction: ((String) -> Unit)? = null,
    val type: DialogType = DialogType.PRIMARY,
    @DrawableRes val pictureId: Int? = null,
    val closeLabel: String? = null,
    val closeAction: (() -> Unit)? = null,
    val doneLabel: String? = null,
    val doneAction: (() -> Unit)? = null,
    val extLabel: String? = null,
    val extAction: (() -> Unit)? = null
) {
    /**
     * Returns a copy in which [action] runs before the close action and before
     * the done and extra actions, where those are set.
     */
    fun addCloseInvoke(action: () -> Unit): DialogVO {
        // The close callback is wrapped even when it was null, so the copy always has one that
        // runs action.
        return copy(
            closeAction = {
                action.invoke()
                closeAction?.invoke()
            },
        ).let {
            // The lambdas call this original instance's callbacks, not the already wrapped copy,
            // so action runs once per callback.
            if (doneAction != null) {
                it.copy(
                    doneAction = {
                        action.invoke()
                        doneAction.invoke()
                    },
                )
            } else {
                it
            }
        }.let {
            // A null extra action stays null, so a dialog without one gains none.
            if (extAction != null) {
                it.copy(
                    extAction = {
                        action.invoke()
                        extAction.invoke()
                    },
                )
            } else {
                it
            }
        }
    }
}
