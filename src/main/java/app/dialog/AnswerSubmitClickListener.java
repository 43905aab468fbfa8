/*
 * Submits the answer picked in a question dialog's radio group: it marks that answer selected,
 * puts the hosting activity into a busy state, and runs a command carrying the question list and
 * the next question number with a callback that receives the outcome.
 */
package app.dialog;

import android.view.View;
import android.widget.RadioGroup;

import ru.dalmenix.search2.activities.authorization.BlockedProfileActivity;
import ru.dalmenix.search2.activities.authorization.PreventCommandCallback;
import ru.dalmenix.search2.client.commands.blocking_profile.PostBlockedPreventCommand;
import ru.dalmenix.search2.data.QuestionListData;

public final class AnswerSubmitClickListener implements View.OnClickListener {
    public final QuestionDialogFragment dialog;
    public final RadioGroup group;

    public AnswerSubmitClickListener(QuestionDialogFragment dialog, RadioGroup group) {
        this.dialog = dialog;
        this.group = group;
    }

    @Override
    public final void onClick(View view) {
        int selectedId = group.getCheckedRadioButtonId();
        QuestionDialogFragment dialog = this.dialog;
        // The dialog must be hosted by BlockedProfileActivity or this cast throws.
        BlockedProfileActivity activity = (BlockedProfileActivity) dialog.getActivity();
        QuestionListData.Answer answer = dialog.getQuestion().getAnswer(selectedId);
        answer.setSelected();
        // Progress is shown and controls are disabled before the command is started.
        activity.setProgressVisible(true);
        activity.setControlsEnabled(false);
        // The question number is the activity's current index plus one; for example index 0 sends
        // 1.
        int question = activity.getCurrentQuestionIndex() + 1;
        PostBlockedPreventCommand command = new PostBlockedPreventCommand();
        command.setQuestionListData(activity.getQuestions(), question);
        activity.executeCommand(command, false, new PreventCommandCallback(activity, activity, command, question));
    }
}
