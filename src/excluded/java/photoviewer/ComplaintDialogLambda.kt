package photoviewer

import android.os.Bundle
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.fragment.app.Fragment
import app.ui.BalanceScreenContent
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.restorepassword.RestoreCodeCallFragment
import app.data.ContentComplaintReason

/**
 * A type of 0 handles a complaint dialog result for a VelsaVikFragment. Any other value renders
 * a composable for a RestoreCodeCallFragment. The fragment must match the type, or the cast throws
 * ClassCastException.
 */
internal class ComplaintDialogLambda(
    private val fragment: Fragment,
    private val type: Int,
) : (Any?, Any?) -> Unit {

    override fun invoke(first: Any?, second: Any?) {
        when (type) {
            0 -> {
                val albumPhotoFragment = fragment as VelsaVikFragment
                val bundle = second as Bundle
                // A cancelled dialog sends nothing and shows no toast.
                if (bundle.getBoolean("IS_CANCELED_EXTRA", false)) return
                val reason = bundle.getSerializable("REASON_DATA") as? ContentComplaintReason
                val comment = bundle.getString("COMMENT_DATA")
                // Without a reason of the expected type nothing is sent, and a comment on its own
                // is dropped.
                if (reason != null) {
                    Toast.makeText(
                        albumPhotoFragment.requireContext(),
                        R.string.feeds_post_complaint_sent_complete,
                        Toast.LENGTH_LONG,
                    ).show()
                    albumPhotoFragment.viewModel.onAction(PhotoViewerAction.ComplaintAlbumPhoto(reason, comment))
                }
            }
            else -> {
                val restoreCodeCallFragment = fragment as RestoreCodeCallFragment
                val screen: @Composable () -> Unit = {
                    BalanceScreenContent { restoreCodeCallFragment.Content() }
                }
                // Composable lambdas compile to (Composer, Int) functions; run it with the caller's composer
                @Suppress("UNCHECKED_CAST")
                (screen as (Composer, Int) -> Unit).invoke(first as Composer, second as Int)
            }
        }
    }
}
