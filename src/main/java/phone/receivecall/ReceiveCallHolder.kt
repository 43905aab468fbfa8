/*
 * A RecyclerView holder whose item view is a ComposeView showing ReceiveCallForm. The content is
 * set once in init and reads three mutable states, so bind only writes those states and Compose
 * redraws the form. Clicks either open the dialer, copy the number and show a toast, or forward to
 * the adapter callback to change the phone or cancel.
 */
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
import app.theme.AppTheme as MainTheme
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.Clipboard

internal class ReceiveCallHolder(
    parent: ViewGroup,
    callback: PhoneStepAdapter.Callback
) : RecyclerView.ViewHolder(ComposeView(parent.context)) {

    /**
     * Bound values are kept as Compose state so that writes in bind recompose the content set in
     * init; until bind runs, they are empty strings and false.
     */
    private val code = mutableStateOf("")
    private val phone = mutableStateOf("")
    private val receiving = mutableStateOf(false)


    init {
        (itemView as ComposeView).setContent {
            MainTheme {
                ReceiveCallForm(
                    text = stringResource(R.string.receive_call_real_phone_info),
                    phone = "+${phone.value}",
                    callbackPhone = code.value,
                    isRejected = receiving.value,
                    onAcceptClick = {
                        val intent = Intent(Intent.ACTION_DIAL).apply {
                            // ACTION_DIAL only opens the dialer with the number filled in; '+' is
                            // prefixed here, as in the shown and copied text.
                            data = Uri.parse("tel:+${phone.value}")
                        }
                        parent.context.startActivity(intent)
                    },
                    onDeclineClick = {
                        callback.onChangePhone()
                    },
                    onIconClick = {
                        val clipboardHelper =
                            Clipboard(parent.context)
                        clipboardHelper.putText("+${phone.value}")
                        Toast.makeText(
                            parent.context,
                            parent.context.getString(R.string.copy_phone_number_notification),
                            Toast.LENGTH_LONG
                        ).show()
                    },
                    onLinkClick = {
                        callback.onCancel()
                    }
                )
            }
        }
    }

    /**
     * The mapping crosses names: yourPhone goes into code and is shown as callbackPhone, and
     * isReceiveCallExpired is passed as isRejected.
     */
    fun bind(data: PhoneStepAdapter.CodeItem) {
        code.value = data.yourPhone
        phone.value = data.receiveCallPhone
        receiving.value = data.isReceiveCallExpired
    }

}
