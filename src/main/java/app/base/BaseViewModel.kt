/*
 * Keeps one Compose-observable state slot per view model that holds any value or null. setState
 * and showMessage fill the slot, with showMessage storing a dialog description, while clearState
 * empties it.
 */
package app.base

import android.app.Application
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import app.delegates.translateMessage
import resources.R

open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Compose state, so a composable reading getState recomposes when setState, clearState or
     * showMessage replaces the value.
     */
    private val state: MutableState<Any?> = mutableStateOf(null)

    private fun updateState(newState: Any?) {
        state.value = newState
    }

    fun clearState() {
        updateState(null)
    }

    fun getContext(): Context {
        return this.getApplication<Application>().applicationContext
    }

    fun getState(): Any? {
        return this.state.value
    }

    fun setState(data: Any) {
        this.updateState(data)
    }

    /**
     * The text passes through translateMessage before display. The done action is empty, so
     * confirming the dialog does not by itself reset the state.
     */
    fun showMessage(message: String) {
        setState(
            DialogVO(
                message = getContext().translateMessage(message),
                pictureId = R.drawable.ic_dialog_info_dark,
                doneLabel = getContext().getString(R.string.common_label_ok),
                doneAction = {}
            )
        )
    }
}
