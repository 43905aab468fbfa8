/*
 * Dispatches a click to one of four actions chosen by kind, casting target to the type that action
 * needs. If kind and target don't match, a ClassCastException is thrown when the view is clicked.
 */
package feeds

import android.os.Bundle
import android.view.View
import app.dialog.TimeRangeDialogFragment
import app.dialogs2.LinkDialogFragment
import registration.RegistrationCodeFragment2

class ActionClickListener2(
    private val kind: Int,
    private val target: Any,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(kind) {
            0 -> {
                val feedItemViewHolder: FeedItemViewHolder = target as FeedItemViewHolder
                feedItemViewHolder.callback.openPost(feedItemViewHolder.feed)
            }
            1 -> {
                val timeRangeDialogFragment: TimeRangeDialogFragment = target as TimeRangeDialogFragment
                // The range goes to the parent fragment manager before the dialog is dismissed.
                // Both ends are sent as milliseconds since midnight, widened to Long; for example,
                // 09:30 becomes 34200000.
                timeRangeDialogFragment.parentFragmentManager.setFragmentResult(
                    TimeRangeDialogFragment.REQUEST_KEY,
                    Bundle().apply {
                        putLong("START_TIME_ARG", timeRangeDialogFragment.timeRange.first.millisOfDay.toLong())
                        putLong("STOP_TIME_ARG", timeRangeDialogFragment.timeRange.second.millisOfDay.toLong())
                    }
                )
                timeRangeDialogFragment.dismiss()
            }
            2 -> {
                val registrationCodeFragment2: RegistrationCodeFragment2 = target as RegistrationCodeFragment2
                // Opening the chat needs the host activity, so a click on a detached fragment does
                // nothing.
                registrationCodeFragment2.activity?.let {
                    registrationCodeFragment2.transitionManager.openModeratorChat(it)
                }
            }
            else -> {
                // Every kind other than 0 to 2 ends up here. The activity hears of the cancel only
                // if it implements the callback, and the dialog closes either way.
                val dialog: LinkDialogFragment = target as LinkDialogFragment
                (dialog.activity as? LinkDialogFragment.Callback)?.onLinkCanceled()
                dialog.dismiss()
            }
        }
    }
}
