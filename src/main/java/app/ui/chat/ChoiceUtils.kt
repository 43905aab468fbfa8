package app.ui.chat

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.regmodel.MethodChoiceData
import messenger.MessengerCloseMethod
import messenger.MessengerClosing
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.QuasaRex

object ChoiceUtils {
    /**
     * Shows the code method choice while [choice] holds one and hides it when it turns null. A
     * pick reports the method and a closing with that answer; closing without a pick reports a
     * closing with none, then the dismissal.
     */
    fun showChoiceDialog(
        activity: Activity,
        owner: LifecycleOwner,
        choice: LiveData<MethodChoiceData?>,
        onSelected: (QuasaRex) -> Unit,
        onDismissed: () -> Unit,
        onShown: () -> Unit,
        onClosing: (MessengerClosing) -> Unit
    ) {
        var dialog: AlertDialog? = null
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                dialog?.setOnDismissListener(null)
                dialog?.dismiss()
                dialog = null
            }
        })
        choice.observe(owner) { data ->
            dialog?.dismiss()
            dialog = null
            if (data == null) return@observe
            var picked = false
            dialog = AlertDialog.Builder(activity)
                .setTitle(R.string.code_method_choice_title)
                .setItems(data.methods.map { it.name }.toTypedArray()) { _, index ->
                    picked = true
                    onClosing(MessengerClosing(data.methods[index], MessengerCloseMethod.None))
                    onSelected(data.methods[index])
                }
                .setOnCancelListener { onClosing(MessengerClosing(null, MessengerCloseMethod.TapOutside)) }
                .setOnDismissListener { if (!picked) onDismissed() }
                .show()
            onShown()
        }
    }
}
