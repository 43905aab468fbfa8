/*
 * Two dialog fragments ask the user to rate the app. One is drawn in Compose and rates with stars,
 * the other uses an inflated view and sends the user to a store review. DeleteProfileRateAppDialog
 * hands a star pick to RateAppViewModel2 and shows a spinner while it is in progress. It waits for
 * the view model's saved event before it returns the rating and closes. Both dialogs report back
 * by passing a bundle to forwardFragmentResult, and the companion readers decode that bundle for
 * the caller.
 */
package app.deleteprofile

import android.content.DialogInterface
import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.base.DialogVO
import app.delegates.ServiceDelegate
import app.delegates.forwardFragmentResult
import app.rateapp.RateAppViewModel2
import app.services.ScreenNavigator
import app.theme.AppTheme
import app.ui.components.DialogVO.InfoDialogVO
import app.ui.components.ModernDialogSurface
import components.selects.RateStars
import resources.ResourceIds2
import resources.Resources
import ru.dalmenix.search2.dialogs.ComposeTransparentDialogFragmentBridge

class DeleteProfileRateAppDialog : ComposeTransparentDialogFragmentBridge() {

    /**
     * Used only to show the view model's error events on top of this fragment.
     */
    private val transition by ServiceDelegate(ScreenNavigator::class.java)

    private val viewModel by viewModels<RateAppViewModel2>()

    /**
     * Runs on back press or an outside tap. dismiss() from closeAction does not reach here, so
     * that path forwards the same CANCELLED flag itself.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        forwardFragmentResult(bundleOf(CANCELLED to true))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are tied to this fragment's lifecycle, so they stop when it is destroyed. A
        // saved rating is returned under EXTRA_RATE before dismissing, so the caller gets the
        // stored value and not just the tapped one.
        viewModel.getRatingSavedEvent().observe(this, Observer {
            forwardFragmentResult(bundleOf(EXTRA_RATE to it))
            dismiss()
        })
        // Errors leave the dialog open, so the user can pick stars again.
        viewModel.getErrorEvent().observe(this, Observer {
            transition.showFragmentTaborError(this, it)
        })
    }

    @Composable
    override fun DrawDialog() {
        AppTheme {
            val dialogTitle = getString(ResourceIds2.sd_thank_you_feedback)
            ModernDialogSurface(
                InfoDialogVO(
                    DialogVO(
                        title = dialogTitle,
                        pictureId = Resources.rate_app_dialog_icon,
                        closeAction = {
                            forwardFragmentResult(bundleOf(CANCELLED to true))
                            dismiss()
                        },
                    )
                )
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // While a submission runs, the stars are swapped for a spinner, so no stars
                    // are on screen to tap until the view model leaves its in-progress state.
                    if (!viewModel.isInProgress()) {
                        RateStars(
                            rating = viewModel.getSelectedStars(),
                            onRateChange = {
                                viewModel.submitRating(it)
                            },
                        )
                    } else {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .size(48.dp),
                            strokeWidth = 6.dp,
                            strokeCap = StrokeCap.Round,
                        )
                    }
                    Spacer(modifier = Modifier.height(28.dp))
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(ResourceIds2.rate_app_info_dialog_message),
                        style = MaterialTheme.typography.body2,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }

    companion object {
        private const val CANCELLED = "extra.CANCELLED"

        private const val EXTRA_RATE = "extra.EXTRA_RATE"

        // Readers for the result bundle this dialog forwards
        fun isCancelled(data: Bundle): Boolean = data.getBoolean(CANCELLED, false)

        /**
         * The default is 5 when the key is absent. A bundle from cancel or close carries only
         * CANCELLED, so it also reads as 5, and callers should check isCancelled first.
         */
        fun getExtraRate(data: Bundle): Int = data.getInt(EXTRA_RATE, 5)
    }

}
