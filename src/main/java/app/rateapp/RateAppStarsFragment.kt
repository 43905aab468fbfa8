/*
 * Shows a dialog asking the user to rate the app with stars and hands the chosen rating to the
 * view model. onCreate subscribes to the view model's saved and error events. A saved rating posts
 * a fragment result, closes this dialog and opens either a thanks dialog or a comment dialog.
 * Errors are passed to the screen navigator. While a submission is pending, the composed content
 * shows a spinner in place of the stars.
 */
package app.rateapp

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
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
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import app.base.DialogVO
import app.delegates.ServiceDelegate
import app.services.ScreenNavigator
import app.theme.AppTheme
import app.ui.components.DialogVO.InfoDialogVO
import app.ui.components.ModernDialog
import components.selects.RateStars
import resources.ResourceIds
import resources.ResourceIds3
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.dialogs.ComposeTransparentDialogFragmentBridge
import ru.dalmenix.search2.dialogs.InfoDialogFragment

// ====================
// 🖼 RateAppStarsFragment
// ====================
class RateAppStarsFragment : ComposeTransparentDialogFragmentBridge() {

    /**
     * The navigator comes from ServiceDelegate and is used only to show errors.
     */
    private val transition by ServiceDelegate(ScreenNavigator::class.java)

    // События
    private fun onRateResult(rating: Int?) {
        // An event can arrive after the fragment has been detached. Fragment results and
        // parentFragmentManager need an attached fragment, so such late events are dropped.
        if (!isAdded) return

        // The bundle is empty, so the listener learns only that a rating was saved, not its value.
        // Closing through the dialog's close action never reaches this line, so it posts no
        // result.
        setFragmentResult("RateAppStarsFragment_REQUEST_KEY", Bundle.EMPTY)
        dismiss()

        // Only a rating of 5 gets the thanks dialog. Any other value, null included, opens the
        // comment dialog with the rating chosen, or 4 when there is none.
        if (rating == 5) {
            // The next dialog goes on the parent's fragment manager, because this fragment has
            // just been dismissed.
            InfoDialogFragment.create(InfoDialogFragment.DialogType.RATE_THANKS)
                .show(parentFragmentManager, null)
        } else {
            RateAppCommentFragment.create(rating ?: 4).show(parentFragmentManager, null)
        }
    }

    private fun handleError(error: TaborError) {
        // This fragment is passed as the host in which the navigator shows the error.
        transition.showFragmentTaborError(this, error)
    }

    // ====================
    // 🚀 Жизненный цикл
    // ====================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both subscriptions use the fragment itself as owner and are made once per instance. The
        // saved event drives onRateResult and the error event drives handleError.
        viewModel.getRatingSavedEvent().observe(this, ::onRateResult)
        viewModel.getErrorEvent().observe(this, ::handleError)
    }

    // ====================
    // 🎨 UI
    // ====================
    @Composable
    override fun renderContent() {
        AppTheme {
            // closeAction only dismisses; unlike a saved rating, it sends no fragment result.
            val dialog = DialogVO(
                title = getString(ResourceIds3.rate_our_app),
                pictureId = ResourceIds.rate_app_image,
                closeAction = ::dismiss
            )

            ModernDialog(InfoDialogVO(dialog)) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The progress flag is read during composition. Hiding the stars while it is
                    // set keeps a second rating from being submitted before the first one
                    // finishes.
                    if (!viewModel.isInProgress()) {
                        // ⭐ Кнопки рейтинга
                        RateStars(
                            rating = viewModel.getSelectedStars(),
                            onRateChange = { rating ->
                                viewModel.submitRating(rating)
                            }
                        )
                    } else {
                        // 🔄 Индикатор загрузки
                        CircularProgressIndicator(
                            modifier = Modifier.size(48.dp),
                            strokeWidth = 6.dp,
                            strokeCap = StrokeCap.Round
                        )
                    }
                    // 📖 Текст под рейтингом
                    Spacer(Modifier.height(28.dp))
                    // The caption stays below either the stars or the spinner, so the layout
                    // height stays much the same in both states.
                    Text(
                        text = stringResource(ResourceIds3.rate_our_app_title),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body2
                    )
                }
            }
        }
    }

    // ====================
    // 👤 ViewModel
    // ====================
    private val viewModel by viewModels<RateAppViewModel2>()

    // ====================
    // 📌 Companion
    // ====================
    companion object
}
