/*
 * Base view model for screens that show one dialog at a time; dialogData is Compose state, so
 * reading it recomposes on change. showDialogError builds a DialogVO with the stop picture and a
 * close label whose action does nothing.
 */
package ru.dalmenix.search2.core_ui.data

import android.app.Application
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import ru.dalmenix.search.R

open class UiModel(application: Application) : AndroidViewModel(application) {
    /**
     * Typed Any? so any payload fits; null means no dialog is shown.
     */
    var dialogData by mutableStateOf<Any?>(null)
        private set

    fun clearDialog() {
        dialogData = null
    }

    fun showDialog(data: Any) {
        dialogData = data
    }

    val context: Context get() = getApplication<Application>().applicationContext

    fun showDialogError(message: String) {
        showDialog(
            DialogVO(
                pictureId = R.drawable.pic_stop,
                message = message,
                closeLabel = context.getString(R.string.base_close),
                closeAction = {},
            )
        )
    }
}
