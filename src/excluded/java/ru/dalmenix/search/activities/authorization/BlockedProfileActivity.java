/*
 * Screen for a blocked profile that may offer a question test to unblock it. Tapping unblock
 * fetches a question list from the server and shows a confirmation dialog. After that it shows one
 * QuestionDialog at a time, always under the same fragment tag. setAnswer sends the answers given
 * so far; after the last valid answer the activity logs in again with the stored credentials and
 * moves to the main screen. currentShownPosition and questionListData are the state shared between
 * the showing and answering steps.
 */
package ru.dalmenix.search.activities.authorization;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.commands.blocking_profile.GetBlockedPreventCommand;
import ru.dalmenix.client.commands.blocking_profile.PostBlockedPreventCommand;
import ru.dalmenix.search.R;
import ru.dalmenix.search.activities.CoreActivity;
import ru.dalmenix.search.activities.dialogs.QuestionDialog;
import ru.dalmenix.search.adapters.DefaultCallbackWithError;
import ru.dalmenix.search.services.TransitionManager;
import ru.dalmenix.search.widgets.TaborDialogBuilder;
import ru.dalmenix.search2.repositories.AuthorizationRepository;
import ru.dalmenix.search2.widgets.IllImageView;
import ru.dalmenix.structures.QuestionListData;

public class BlockedProfileActivity extends CoreActivity {
    public static final String UNLOCK_DISABLED_EXTRA = "UNLOCK_DISABLED_EXTRA";
    public static final String CRIMINAL_NOTIFICATION_EXTRA = "CRIMINAL_NOTIFICATION_EXTRA";

    private static final String QUESTION_DIALOG_FRAGMENT_TAG = "QUESTION_DIALOG_FRAGMENT_TAG";
    private AuthorizationRepository authorizationRepository = ServiceLocator.getService(AuthorizationRepository.class);
    private TransitionManager transitionManager = ServiceLocator.getService(TransitionManager.class);

    private QuestionListData questionListData = new QuestionListData();
    /**
     * Index of the question now on screen; setAnswer uses it to know how many answers to send and
     * which question comes next.
     */
    private int currentShownPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.blocked_profile_activity);

        View backView = findViewById(R.id.back_view);
        backView.setOnClickListener(v -> logout());
        // On API 28 and above the back view keeps its layout visibility, whatever the extra says.
        if (Build.VERSION.SDK_INT < 28) {
            backView.setVisibility(getIntent().getBooleanExtra(UNLOCK_DISABLED_EXTRA, false) ? View.GONE : View.VISIBLE);
        }

        Button unlockButton = findViewById(R.id.unblock_button);
        unlockButton.setOnClickListener(v -> unblock());
        // When unlock is disabled the button is hidden and the illustration keeps its layout
        // default; otherwise the yellow illustration is set.
        unlockButton.setVisibility(getIntent().getBooleanExtra(UNLOCK_DISABLED_EXTRA, false) ? View.GONE : View.VISIBLE);

        IllImageView illustrationView = findViewById(R.id.illustration_view);
        if (!getIntent().getBooleanExtra(UNLOCK_DISABLED_EXTRA, false)) {
            illustrationView.setImageResource(R.drawable.ill_blocked_yellow);
        }

        findViewById(R.id.criminalTextView).setVisibility(
                getIntent().getBooleanExtra(CRIMINAL_NOTIFICATION_EXTRA, false) ? View.VISIBLE : View.GONE);

        findViewById(R.id.agreementsLinkView).setOnClickListener((v) -> {
           transitionManager.openAgreement(this);
        });
    }

    /**
     * questionListData is replaced only on success, so after a failed request the previous list
     * stays in place.
     */
    private void unblock() {
        GetBlockedPreventCommand getBlockedPreventCommand = new GetBlockedPreventCommand();
        requestCommand(getBlockedPreventCommand, true, new DefaultCallbackWithError(this) {
            @Override
            public void onSuccess() {
                questionListData = getBlockedPreventCommand.getQuestionListData();
                showQuestionTestConfirmation();

            }
        });
    }

    private void showQuestionTestConfirmation() {
        View contentView = getLayoutInflater().inflate(R.layout.blocked_profile_question_test_confirmation, null);
        View confirmationButtonView = contentView.findViewById(R.id.confirmation_button);

        TaborDialogBuilder taborDialogBuilder = new TaborDialogBuilder(this);
        taborDialogBuilder.setTitle(R.string.blocked_profile_question_test_confirmation_title);
        taborDialogBuilder.setContent(contentView);
        final Dialog dialog = taborDialogBuilder.build();
        // The first question appears only after the user confirms, and the confirmation dialog is
        // dismissed before it.
        confirmationButtonView.setOnClickListener(v -> {
            dialog.dismiss();
            showQuestion(0);
        });
        dialog.show();
    }

    /**
     * Every question uses the same tag, so the helpers below find the current dialog by that tag.
     * setAnswer asks for a next position only while the answers sent are fewer than the question
     * count.
     */
    private void showQuestion(int position) {
        currentShownPosition = position;
        QuestionDialog question = QuestionDialog.create(questionListData.getQuestion(position));
        question.show(getSupportFragmentManager(), QUESTION_DIALOG_FRAGMENT_TAG);
    }

    /**
     * Marks the chosen answer, shows the dialog's progress and clears any earlier invalid mark
     * before sending.
     */
    public void setAnswer(QuestionListData.Answer answer) {
        answer.setSelected();

        setCurrentDialogProgressVisible(true);
        setCurrentDialogInvalidAnswer(false);

        // Answers are sent for questions 0 through the current one, so on the third question
        // (position 2) the count is 3.
        final int questionsCount = currentShownPosition + 1;

        final PostBlockedPreventCommand postBlockedPreventCommand = new PostBlockedPreventCommand();
        postBlockedPreventCommand.setQuestionListData(questionListData, questionsCount);

        requestCommand(postBlockedPreventCommand, new DefaultCallbackWithError(this) {
            @Override
            public void onSuccess() {
                setCurrentDialogProgressVisible(false);
                if (postBlockedPreventCommand.isAnswersValid()) {
                    currentDialogDismiss();

                    // With 5 questions, a valid answer at position 4 gives a count of 5, which
                    // equals the total and ends the test; at position 3 the count is 4 and
                    // question 4 is shown.
                    if (questionListData.getQuestionCount() == questionsCount) {
                        // On login success the activity finishes before the transition; on failure
                        // it stays open and an error screen shows the exception message.
                        authorizationRepository.loginWithExistingCredentials(
                                new AuthorizationRepository.LoginCallback() {
                                    @Override
                                    public void onLoginSuccess() {
                                        finish();
                                        transitionManager.openFirstMain(BlockedProfileActivity.this);
                                    }

                                    @Override
                                    public void onLoginFailure(Exception exp) {
                                        transitionManager.openMessageError(BlockedProfileActivity.this, exp.getMessage());
                                    }
                                }
                        );
                    } else {
                        showQuestion(currentShownPosition + 1);
                    }
                } else {
                    // A wrong answer leaves the dialog open and marked invalid, so the user can
                    // pick again and setAnswer sends the same count again.
                    setCurrentDialogInvalidAnswer(true);
                }
            }
        });


    }

    /**
     * This helper and the two below do nothing when no dialog with the tag is attached, for
     * example after it has been dismissed.
     */
    private void setCurrentDialogProgressVisible(boolean visible) {
        QuestionDialog dialog = (QuestionDialog) getSupportFragmentManager().findFragmentByTag(QUESTION_DIALOG_FRAGMENT_TAG);
        if (dialog != null) {
            dialog.setProgressVisible(visible);
        }
    }

    private void setCurrentDialogInvalidAnswer(boolean invalid) {
        QuestionDialog dialog = (QuestionDialog) getSupportFragmentManager().findFragmentByTag(QUESTION_DIALOG_FRAGMENT_TAG);
        if (dialog != null) {
            dialog.setInvalid(invalid);
        }
    }

    private void currentDialogDismiss() {
        QuestionDialog dialog = (QuestionDialog) getSupportFragmentManager().findFragmentByTag(QUESTION_DIALOG_FRAGMENT_TAG);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
