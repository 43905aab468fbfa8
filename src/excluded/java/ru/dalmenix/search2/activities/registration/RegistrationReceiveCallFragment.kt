/*
 * Shows the registration step where the user confirms their phone by calling a number supplied by
 * the view model. A Compose form reads LiveData from the activity-scoped RegistrationViewModel and
 * redraws as it changes. Button callbacks open the dialer, clipboard or FAQ, or send the phone
 * back through regPhone.
 */
package ru.dalmenix.search2.activities.registration

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.compose.content
import ru.dalmenix.search.R
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.activities.Clipboard
import ru.dalmenix.search2.core_ui.ReceiveCallForm
import ru.dalmenix.search2.core_ui.fragments.ComposableFragment
import ru.dalmenix.search2.core_ui.theme.MainTheme
import ru.dalmenix.search2.isTrue
import app.transition.TransitionManager

class RegistrationReceiveCallFragment : Fragment(), ComposableFragment {
    private val transitionManager: TransitionManager by ServiceDelegate()
    /**
     * activityViewModels shares this instance with the host activity and its other fragments, so
     * the phone entered earlier is visible here.
     */
    private val viewModel: RegistrationViewModel by activityViewModels()

    /**
     * The cast requires RegistrationActivity as host, or it throws ClassCastException; the title
     * is set again on every resume.
     */
    override fun onResume() {
        super.onResume()
        (activity as RegistrationActivity).setTitleRes(R.string.activity_registration_2_code_title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = content {
        MainTheme {
            // Each observed value is null until its LiveData emits, hence the fallbacks below.
            val phoneFull by viewModel.phoneLiveFull.observeAsState()
            val receiveCallPhone by viewModel.receiveCallPhoneLive.observeAsState()
            val receiveCallExpired by viewModel.receiveCallExpiredLive.observeAsState()

            // The request-again action passes the stored phone, or an empty string, back to
            // regPhone.
            ReceiveCallForm(
                topTitle = stringResource(id = R.string.registration_receive_call_top_title),
                phone = receiveCallPhone?.let { "+$it" } ?: "",
                phoneFull = phoneFull ?: "",
                expired = receiveCallExpired.isTrue(),
                topImage = { RegistrationReceiveCallTopImage.Color() },
                receiveCallClick = {
                    startActivity(Intent(Intent.ACTION_DIAL).apply {
                        // A number 7000 becomes "tel:+7000"; ACTION_DIAL only fills the dialer and
                        // the user still places the call.
                        data = Uri.parse("tel:+${receiveCallPhone ?: ""}")
                    })
                },
                receiveCallRequestClick = {
                    viewModel.regPhone(viewModel.phoneLive.value ?: "")
                },
                copyClick = {
                    Clipboard(context).apply {
                        // Copies the same "+"-prefixed number the form displays.
                        putText("+${receiveCallPhone ?: ""}")
                    }
                    Toast.makeText(
                        context,
                        getString(R.string.registration_number_was_copied),
                        Toast.LENGTH_LONG
                    ).show()
                },
                helpClick = {
                    transitionManager.openFaqSections(requireActivity())
                }
            )
        }
    }
}
