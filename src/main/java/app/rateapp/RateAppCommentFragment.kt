/*
 * Shows a transparent dialog where the user types a comment for a rating passed in through the
 * fragment arguments, then hands the rating and text to RateAppViewModel. The rating goes from
 * create's Bundle into rateValue in onCreate and is read again when Submit is pressed. The view
 * model's dismissEvent and errorEvent, observed from onCreate, close the dialog, the error path
 * first showing the error.
 */
package app.rateapp

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.fragment.app.viewModels
import app.base.DialogVO
import app.delegates.ServiceDelegate
import app.theme.AppTheme
import app.ui.components.DialogVO.InfoDialogVO
import app.ui.components.SimpleDialogSurface
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.dialogs.ComposeTransparentDialogFragmentBridge
import app.transition.TransitionManager

class RateAppCommentFragment : ComposeTransparentDialogFragmentBridge() {

    companion object {
        private const val RATE_ARG = "RATE_ARG"

        /**
         * The rating goes into arguments rather than a constructor parameter so it survives
         * recreation, when the system rebuilds the fragment through its no-argument constructor.
         */
        fun create(rate: Int): RateAppCommentFragment {
            val args = Bundle()
            args.putInt(RATE_ARG, rate)

            val fragment = RateAppCommentFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val transition by ServiceDelegate(TransitionManager::class.java)
    /**
     * For example, create(4) leaves 4 here once onCreate has run.
     */
    private var rateValue: Int = 0

    private val viewModel: RateAppViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt gives 0 for a missing key, and the elvis covers only null arguments, so both
        // cases end at 0.
        rateValue = arguments?.getInt(RATE_ARG) ?: 0
        // Both observers use the fragment as owner and are registered before any submit can start
        // from the dialog body.
        viewModel.dismissEvent.observe(this@RateAppCommentFragment, this::dismissOnResult)
        viewModel.errorEvent.observe(this@RateAppCommentFragment, this::showErrorAndDismiss)
    }

    @Composable
    override fun renderContent() {
        AppTheme {
            // rememberSaveable keeps the typed comment across configuration changes such as
            // rotation.
            var textValue by rememberSaveable { mutableStateOf("") }
            SimpleDialogSurface(
                data = InfoDialogVO(
                    DialogVO(
                        closeAction = ::dismiss
                    )
                )
            ) {
                // remember keeps one FocusRequester across recompositions, so it stays tied to the
                // field it is passed to in DialogBody.
                val focusRequester = remember { FocusRequester() }
                val keyboardController = LocalSoftwareKeyboardController.current
                // Focus the comment field and open the keyboard once the dialog is shown
                LaunchedEffect(Unit) {
                    focusRequester.requestFocus()
                    keyboardController?.show()
                }
                DialogBody(
                    textValue = textValue,
                    onTextValueChange = { textValue = it },
                    focusRequester = focusRequester,
                    onSubmit = { viewModel.submitRating(rateValue, textValue) },
                    onCancel = ::dismiss
                )
            }
        }
    }

    /**
     * The Void? parameter only matches the observer's signature, and its value is ignored.
     */
    private fun dismissOnResult(unit: Void?) {
        dismiss()
    }

    private fun showErrorAndDismiss(error: TaborError) {
        // The error is shown through this fragment before dismiss closes it.
        transition.showFragmentError(this@RateAppCommentFragment, error)
        dismiss()
    }
}
