/*
 * Shows the registration call step as a Compose form inside a fragment. The form reads three
 * LiveData values from a RegistrationViewModel that is shared with the host activity. Its actions
 * do four things: dial the account number, ask the view model for a new phone code, copy the
 * number to the clipboard, or open the FAQ.
 */
package app.registration

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.compose.content
import app.callform.ReceiveCallForm
import ru.dalmenix.search2.core_ui.fragments.NoToolbarFragment
import app.delegates.ServiceDelegate
import app.delegates.isTrue
import registration.RegistrationViewModel
import app.transition.TransitionManager
import resources.ResourceIds3
import ru.dalmenix.search2.activities.Clipboard
import ru.dalmenix.search2.activities.registration.RegistrationActivity
import app.theme.AppTheme as MainTheme

class RegistrationReceiveCallFragment : Fragment(), NoToolbarFragment {

    /**
     * Because the view model is scoped to the activity, this fragment sees the same LiveData state
     * as the activity's other screens.
     */
    private val viewModel by activityViewModels<RegistrationViewModel>()
    private val transitionManager by ServiceDelegate(TransitionManager::class.java)

    override fun onResume() {
        // The cast requires RegistrationActivity as the host; any other host throws
        // ClassCastException. The title is set again on every resume.
        super.onResume()
        (activity as RegistrationActivity).setTitleText(ResourceIds3.receive_call_title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView =
        content {
            MainTheme {
                // observeAsState recomposes the form whenever these values change. Each value
                // starts as null until the LiveData emits.
                val errorConfirmCode by viewModel.smsCode.observeAsState()
                val accountName by viewModel.accountName.observeAsState()
                val limitReached by viewModel.limitReached.observeAsState()
                // The phone number gets a plus prefix only when it is present. For example,
                // "79001234567" becomes "+79001234567", and null becomes "" rather than "+". The
                // decline action sends the view model's current phoneNumber, using "" when it is
                // null.
                ReceiveCallForm(
                    text = stringResource(id = ResourceIds3.registration_receive_call_button),
                    phone = accountName?.let { "+$it" }.orEmpty(),
                    callbackPhone = errorConfirmCode.orEmpty(),
                    isRejected = limitReached.isTrue(),
                    extraContent = {},
                    onAcceptClick = {
                        val intent = Intent()
                        intent.action = Intent.ACTION_DIAL
                        intent.data = Uri.parse("tel:+${accountName.orEmpty()}")
                        startActivity(intent)
                    },
                    onDeclineClick = {
                        viewModel.requestPhoneCode(viewModel.phoneNumber.value.orEmpty())
                    },
                    onIconClick = {
                        val clipboardSetHelper = Clipboard(context)
                        clipboardSetHelper.putText("+${accountName.orEmpty()}")
                        Toast.makeText(context, getString(ResourceIds3.copied), Toast.LENGTH_LONG).show()
                    },
                    onLinkClick = {
                        transitionManager.openFaqSections(requireActivity(), null)
                    }
                )
            }
        }
}
