/*
 * Shows one question from a QuestionListData as a dialog with one radio button per answer, plus a
 * "current of total" counter, and hands the chosen answer to the host BlockedProfileActivity. The
 * question travels as a Serializable fragment argument and is read back in onCreate. If it is
 * missing, onCreateDialog shows a plain error dialog instead. The answer button stays disabled
 * until an answer is tapped. Once the dialog exists, the host can toggle the progress and error
 * views through setProgressVisible and setInvalid.
 */
package ru.dalmenix.search.activities.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ru.dalmenix.search.R;
import ru.dalmenix.search.activities.authorization.BlockedProfileActivity;
import ru.dalmenix.search.widgets.TaborDialogBuilder;
import ru.dalmenix.structures.QuestionListData;

public class QuestionDialog extends DialogFragment {
    private static final String QUESTION_ARG = "QUESTION_ARG";

    private QuestionListData.Question question;

    public static QuestionDialog create(final QuestionListData.Question question) {
        final Bundle arguments = new Bundle();
        // Storing the question in the arguments lets the framework restore it when it recreates
        // the fragment.
        arguments.putSerializable(QUESTION_ARG, question);

        final QuestionDialog questionDialog = new QuestionDialog();
        questionDialog.setArguments(arguments);
        return questionDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle arguments = getArguments();
        if (arguments != null) {
            // The question stays null when there are no arguments, and onCreateDialog checks for
            // that.
            question = (QuestionListData.Question) arguments.getSerializable(QUESTION_ARG);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without a question there is nothing to answer, so only a message dialog with no answer
        // controls is returned.
        if (question == null) {
            return new TaborDialogBuilder(getContext())
                    .setTitle(R.string.taborRu)
                    .setText(R.string.question_dialog_invalid_question)
                    .build();
        }

        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.question_dialog, null);
        final TextView counter = contentView.findViewById(R.id.title_counter_text);
        // The index is zero-based, so 1 is added. For a question at index 2 in a list of 5, the
        // format string receives 3 and 5.
        counter.setText(String.format(
                getString(R.string.question_dialog_title_counter),
                question.getIndexInList() + 1,
                question.getParentList().getQuestionCount()
        ));
        final TextView questionText = contentView.findViewById(R.id.question_text);
        questionText.setText(question.getText());
        final Button answerButton = contentView.findViewById(R.id.answer_button);
        // The button is enabled only after the user taps an answer, so the first click of the
        // answer button always finds a checked radio button.
        answerButton.setEnabled(false);

        final RadioGroup answersRadioGroup = contentView.findViewById(R.id.answers_radio_group);
        // Each radio button's view id is its answer index, from 0 to count − 1, so
        // getCheckedRadioButtonId maps straight back to an answer. The label for index 0 is "1.
        // text".
        for (int index = 0; index < question.getAnswerCount(); ++index) {
            final View answerView = createAnswerView(index, String.format("%d. %s", index + 1, question.getAnswer(index).getText()));
            answerView.setOnClickListener(view -> {
                answerButton.setEnabled(true);
            });
            answersRadioGroup.addView(answerView);
        }

        final Dialog dialog = new TaborDialogBuilder(getContext())
                .setTitle(R.string.blocked_profile_question_test_confirmation_title)
                .setContent(contentView)
                .build();

        // The checked radio button id equals the answer index set in createAnswerView.
        answerButton.setOnClickListener(view -> {
            answer(answersRadioGroup.getCheckedRadioButtonId());
        });

        return dialog;
    }

    public void setProgressVisible(final boolean progressVisible) {
        // This does nothing before the dialog is created or after it is gone. The view is looked
        // up in the dialog, so the content layout must contain progress_layout.
        if (getDialog() != null) getDialog().findViewById(R.id.progress_layout).setVisibility(progressVisible ? View.VISIBLE : View.GONE);
    }

    public void setInvalid(final boolean invalid) {
        // This has the same null guard as setProgressVisible. It shows or hides
        // error_answer_layout inside the dialog's content.
        if (getDialog() != null) getDialog().findViewById(R.id.error_answer_layout).setVisibility(invalid ? View.VISIBLE : View.GONE);
    }

    /**
     * answerId is the radio button id, which createAnswerView set to the answer index. The host
     * must be BlockedProfileActivity, or the cast fails.
     */
    private void answer(final int answerId) {
        ((BlockedProfileActivity)getActivity()).setAnswer(question.getAnswer(answerId));
    }

    private View createAnswerView(int id, final String text) {
        final RadioButton answerButton = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.question_dialog_item, null);
        // The view id carries the answer index. answer() relies on this to turn the checked id
        // back into an answer.
        answerButton.setId(id);
        answerButton.setText(text);

        return answerButton;
    }
}
