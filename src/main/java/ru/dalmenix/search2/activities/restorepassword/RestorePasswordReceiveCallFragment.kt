/*
 * Shows a Compose form that asks the user to place a phone call to confirm a password restore. The
 * form is rebuilt from the shared view model's state and loading LiveData. Its callbacks dial the
 * number, restart the phone check, copy the number with a toast, or open help. Error events from
 * the code check and the phone restore check are passed to the screen navigator, and both are
 * handled the same way.
 */
package ru.dalmenix.search2.activities.restorepassword

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.compose.content
import app.callform.ReceiveCallForm
import app.delegates.ServiceDelegate
import app.delegates.isTrue
import ru.dalmenix.search2.core_ui.components.ColumnProgressIndicator as LoadingIndicator
import markers.FragmentMarker
import resources.ResourceIds
import ru.dalmenix.search2.activities.Clipboard
import ru.dalmenix.search2.client.api.TaborError
import app.services.ScreenNavigator
import app.theme.AppTheme as MainTheme

class RestorePasswordReceiveCallFragment : Fragment(), FragmentMarker {

    private val transitionManager by ServiceDelegate(ScreenNavigator::class.java)
    private val viewModel by activityViewModels<RestorePasswordViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        return content {
            MainTheme {
                // observeAsState recomposes on each emission; the value is null until the first
                // one arrives, so the fields below fall back to empty strings and isRejected uses
                // a null input.
                val state = viewModel.getStateLiveData().observeAsState()
                val loading = viewModel.getLoading().observeAsState()

                ReceiveCallForm(
                    text = stringResource(ResourceIds.restore_password_receive_call_title),
                    phone = state.value?.regCallPhone?.let { "+$it" } ?: "",
                    callbackPhone = state.value?.phone?.let { "+$it" } ?: "",
                    isRejected = state.value?.regCallExpired.isTrue(),
                    onAcceptClick = { dialPhone(state) },
                    onDeclineClick = { retryCall() },
                    onIconClick = { copyNumber(state) },
                    onLinkClick = { openScreen() }
                )

                // The indicator is emitted after the form while loading is set.
                if (loading.value.isTrue()) {
                    LoadingIndicator()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // registered again for a new view.
        viewModel.getCodeErrorEvent().observe(viewLifecycleOwner) {
            handleReceiveError(it)
        }
        viewModel.getPhoneRestoreErrorEvent().observe(viewLifecycleOwner) {
            handleCallError(it)
        }
    }

    private fun handleReceiveError(e: TaborError) {
        transitionManager.showFragmentTaborError(this, e)
    }

    private fun handleCallError(e: TaborError) {
        transitionManager.showFragmentTaborError(this, e)
    }

    private fun dialPhone(state: State<RestorePasswordViewModel.StateContext?>) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        val intent = Intent(Intent.ACTION_DIAL)
        val phoneValue = state.value?.regCallPhone ?: ""
        // With no state yet, the URI becomes "tel:+" with no digits.
        intent.data = Uri.parse("tel:+$phoneValue")
        startActivity(intent)
    }

    private fun retryCall() {
        // The new check's results come back through the observed state, loading and phone restore
        // error streams.
        viewModel.startPhoneRestoreCheck()
    }

    private fun copyNumber(state: State<RestorePasswordViewModel.StateContext?>) {
        val clipboardManager = Clipboard(context)
        val phone = state.value?.regCallPhone ?: ""
        // The copied text carries the same plus prefix as the number shown on screen.
        clipboardManager.putText("+$phone")
        Toast.makeText(context, getString(ResourceIds.phone_number_copied), Toast.LENGTH_LONG).show()
    }

    private fun openScreen() {
        transitionManager.openHelp(requireActivity())
    }
}
