/*
 * Handles a click for one of two activities, chosen by kind. Kind 0 closes a
 * SelectSendCodeTypeActivity. Any other kind sends a GetBlockedPreventCommand from a
 * BlockedProfileActivity, with a BlockedProfileQuestionSuccess handler bound to that activity and
 * command. The activity given at construction must match the kind, because each branch casts it.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import app.ui4.EdgeToEdgeActivity;

import authflow.BlockedProfileQuestionSuccess;

import ru.dalmenix.search2.activities.authorization.BlockedProfileActivity;
import ru.dalmenix.search2.client.commands.blocking_profile.GetBlockedPreventCommand;
import ru.dalmenix.search2.dialogs.SelectSendCodeTypeActivity;

public final class BlockedProfileClickListener implements View.OnClickListener {
    public final int kind;
    public final EdgeToEdgeActivity activity;

    /**
     * The constructor takes the activity first and the kind second, the reverse of the field
     * order.
     */
    public BlockedProfileClickListener(EdgeToEdgeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        EdgeToEdgeActivity activity = this.activity;
        switch (kind) {
            case 0: {
                Activity sendCodeActivity = (SelectSendCodeTypeActivity) activity;
                int stable = SelectSendCodeTypeActivity.$stable;
                // This finishes without calling setResult here. SendCodeTypeClickListener's kind 0
                // does set a result with the selected method before it finishes.
                sendCodeActivity.finish();
                return;
            }
            default: {
                BlockedProfileActivity blockedActivity = (BlockedProfileActivity) activity;
                int stable = BlockedProfileActivity.$stable;
                GetBlockedPreventCommand command = new GetBlockedPreventCommand();
                // The same command instance goes both to executeCommand and to
                // BlockedProfileQuestionSuccess, which also receives the activity twice.
                blockedActivity.executeCommand(command, true, new BlockedProfileQuestionSuccess(blockedActivity, blockedActivity, command));
                return;
            }
        }
    }
}
