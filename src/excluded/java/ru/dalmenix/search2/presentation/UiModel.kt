/*
 * Holds observable dialog state for Compose screens. showDialog stores any object, clearDialog
 * resets it to null, and showDialogError wraps a message in a DialogVO whose title comes from a
 * string resource.
 */
package ru.dalmenix.search2.presentation

import android.app.Application
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import ru.dalmenix.search.R
import ru.dalmenix.search2.presentation.ui.DialogVO

open class UiModel(application: Application) : AndroidViewModel(application) {

    /**
     * Null means no dialog is shown; outside code can change it only through the methods below.
     */
    var dialogData by mutableStateOf<Any?>(null)
        private set

    fun clearDialog() {
        dialogData = null
    }

    val context: Context get() = getApplication<Application>().applicationContext

    fun showDialog(data: Any) {
        dialogData = data
    }

    fun showDialogError(message: String) {
        showDialog(
            DialogVO(
                title = context.getString(R.string.taborRu),
                text = message
            )
        )
    }
}
