package phone.receivecall

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.recyclerview.widget.RecyclerView
import app.callform.ReceiveCallForm
import app.theme.MainTheme
import resources.ResourceIds3
import ru.dalmenix.search2.activities.Clipboard

/**
 * Each holder owns one ComposeView whose content is set once here. bind only writes the state
 * below, so a recycled holder recomposes without calling setContent again.
 */
class ReceiveCallHolder(
    parent: ViewGroup,
    callback: PhoneStepAdapter.Callback
) : RecyclerView.ViewHolder(ComposeView(parent.context)) {

    /**
     * Compose state read inside the content, so writes from bind trigger recomposition of the
     * form.
     */
    private val code = mutableStateOf("")
    private val phone = mutableStateOf("")
    private val receiving = mutableStateOf(false)


    init {
        (itemView as ComposeView).setContent {
            MainTheme {
                ReceiveCallForm(
                    info = stringResource(ResourceIds3.string.receive_call_real_phone_info),
                    phoneNumber = "+${phone.value}",
                    code = code.value,
                    isCallReceived = receiving.value,
                    onDialPhoneClicked = {
                        val intent = Intent(Intent.ACTION_DIAL).apply {
                            // The "+" is prepended at every use (display, dial, copy), so phone
                            // holds the number without it; "79001234567" dials tel:+79001234567.
                            data = Uri.parse("tel:+${phone.value}")
                        }
                        parent.context.startActivity(intent)
                    },
                    onChangePhoneClicked = {
                        callback.onChangePhone()
                    },
                    onCopyClicked = {
                        val clipboardHelper =
                            Clipboard(parent.context)
                        clipboardHelper.putText("+${phone.value}")
                        Toast.makeText(
                            parent.context,
                            parent.context.getString(ResourceIds3.string.copy_phone_number_notification),
                            Toast.LENGTH_LONG
                        ).show()
                    },
                    onCancelClicked = {
                        callback.onCancel()
                    }
                )
            }
        }
    }

    /**
     * Only updates state; the same callbacks and content stay attached across rebinds.
     */
    fun bind(data: PhoneStepAdapter.CodeItem) {
        code.value = data.yourPhone
        phone.value = data.receiveCallPhone
        receiving.value = data.isReceiveCallExpired
    }

}
