/*
 * When a GetBlockedPreventCommand succeeds, stores its question list on the blocked profile
 * activity and shows a confirmation dialog inflated from the confirmation layout. The dialog's
 * button gets a ConfirmDialogClickListener holding both the activity and this dialog, so the
 * listener can close this dialog.
 */
package authflow;

import android.app.Activity;
import android.view.View;

import app.call.ActivityCallback;
import app.dialog.TaborAlertDialog;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.authorization.BlockedProfileActivity;
import ru.dalmenix.search2.client.commands.blocking_profile.GetBlockedPreventCommand;
import ru.dalmenix.search2.data.QuestionListData;

public final class BlockedProfileQuestionSuccess extends ActivityCallback {

    public final BlockedProfileActivity activity3;
    public final GetBlockedPreventCommand command;

    /**
     * activity1 goes only to the ActivityCallback constructor; activity receives the questions and
     * hosts the dialog.
     */
    public BlockedProfileQuestionSuccess(BlockedProfileActivity activity, Activity activity1, GetBlockedPreventCommand command) {
        super(activity1);
        this.activity3 = activity;
        this.command = command;
    }

    @Override
    public final void onSuccess() {
        QuestionListData questionListData = this.command.getQuestionListData();
        BlockedProfileActivity activity = this.activity3;
        // Questions are stored before the dialog appears, so they are set when confirmation opens
        // the question dialog.
        activity.setQuestions(questionListData);

        View confirmationView = activity.getLayoutInflater().inflate(R.layout.blocked_profile_question_test_confirmation, null);
        View confirmButton = confirmationView.findViewById(R.id.confirmation_button);

        TaborAlertDialog dialog = new TaborAlertDialog(activity);

        dialog.setTitle(R.string.blocked_profile_question_test_confirmation_title);
        dialog.setBodyContent(confirmationView);

        confirmButton.setOnClickListener(new ConfirmDialogClickListener(activity, dialog));
        dialog.show();
    }
}
