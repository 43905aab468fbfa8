/*
 * Shows a receive-call step as a Compose form inside a RecyclerView row. The holder sets the
 * Compose content once, and bind later writes into three observable states, so the form redraws
 * without being set again. Taps either open the dialer, copy the number or go to the adapter's
 * callback.
 */
package ru.dalmenix.search2.activities.settings.phone.adapter

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.Clipboard
import ru.dalmenix.search2.core_ui.ReceiveCallForm
import ru.dalmenix.search2.core_ui.theme.MainTheme

class ChangePhoneStep3ReceiveCallHolder(
    parent: ViewGroup,
    callback: ChangePhoneAdapter.Callback
) : RecyclerView.ViewHolder(ComposeView(parent.context)) {
    /**
     * Starts empty, so the form shows blank values until bind runs.
     */
    private val yourPhone = mutableStateOf("")
    /**
     * Stored without a plus sign; each use below adds "+", so "123" is shown, dialed and copied as
     * "+123".
     */
    private val callPhone = mutableStateOf("")
    private val expired = mutableStateOf(false)

    init {
        val composeView = itemView as ComposeView
        // The content reads the three states, so later writes from bind recompose it.
        composeView.setContent {
            MainTheme {
                ReceiveCallForm(
                    topTitle = stringResource(R.string.change_phone_receive_call_top_title),
                    phone = "+${callPhone.value}",
                    yourPhone = yourPhone.value,
                    expired = expired.value,
                    callPhoneClicked = {
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse("tel:+${callPhone.value}")
                        parent.context.startActivity(intent)
                    },
                    receiveCallClicked = {
                        callback.requestCodeByReceiveCall()
                    },
                    copyPhoneClicked = {
                        Clipboard(parent.context)
                            .putText("+${callPhone.value}")
                        Toast.makeText(
                            parent.context,
                            parent.context.getString(R.string.registration_number_was_copied),
                            Toast.LENGTH_LONG
                        ).show()
                    },
                    faqClicked = {
                        callback.openFaq()
                    }
                )
            }
        }
    }

    /**
     * Overwrites all three states, so nothing from a previously bound item remains.
     */
    fun bind(data: ChangePhoneAdapter.Step3Data) {
        yourPhone.value = data.yourPhone
        callPhone.value = data.receiveCallPhone
        expired.value = data.receiveCallExpired
    }
}
