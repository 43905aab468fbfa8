package screens

import android.view.View
import authflow.BlockedProfileQuestionSuccess
import ru.dalmenix.search2.activities.authorization.BlockedProfileActivity
import ru.dalmenix.search2.client.commands.blocking_profile.GetBlockedPreventCommand

/**
 * Starts unblocking a profile: loads the control questions, and on success
 * BlockedProfileQuestionSuccess asks to begin answering them.
 */
class UnblockClickListener(
    private val activity: BlockedProfileActivity,
    private val caseIndex: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val command = GetBlockedPreventCommand()
        activity.executeCommand(command, true, BlockedProfileQuestionSuccess(activity, activity, command))
    }
}
