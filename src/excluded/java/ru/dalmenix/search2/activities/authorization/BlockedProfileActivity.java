/*
 * Shows a screen for a blocked profile with two ways out: log out and return to authorization, or
 * answer a list of questions fetched from the server. The questions button loads the list into
 * questionList and shows a confirm dialog. That dialog's cancel button starts the questions at
 * index 0. Each chosen answer is posted together with how many questions have been answered so
 * far. While answers are valid the next question is shown, and after the last one the saved
 * credentials are used to log back in. The question dialog is always looked up by
 * QUESTION_DIALOG_FRAGMENT_TAG, so the dialog helpers act on whichever question fragment is
 * currently shown.
 */
package ru.dalmenix.search2.activities.authorization;

import app.call.ActivityCallback;

import ru.dalmenix.search2.repositories.AuthorizationRepository;

import app.services.ScreenNavigator;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import resources.Drawables;
import resources.Ids;
import resources.Layouts;
import resources.Strings;

import app.ui4.EdgeToEdgeActivity;
import ru.dalmenix.search2.client.commands.blocking_profile.GetBlockedPreventCommand;
import ru.dalmenix.search2.client.commands.blocking_profile.PostBlockedPreventCommand;
import ru.dalmenix.search2.data.QuestionListData;
import ru.dalmenix.search2.dialogs.CustomAlertDialog;
import ru.dalmenix.search2.dialogs.QuestionDialogFragment;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.widgets.IllImageView;

public class BlockedProfileActivity extends EdgeToEdgeActivity {
    public static final String UNLOCK_DISABLED_EXTRA = "UNLOCK_DISABLED_EXTRA";
    public static final String CRIMINAL_NOTIFICATION_EXTRA = "CRIMINAL_NOTIFICATION_EXTRA";
    private static final String QUESTION_DIALOG_FRAGMENT_TAG = "QUESTION_DIALOG_FRAGMENT_TAG";

    private AuthorizationRepository blockService = (AuthorizationRepository) ServiceLocator.getService(AuthorizationRepository.class);
    private ScreenNavigator navigator = (ScreenNavigator) ServiceLocator.getService(ScreenNavigator.class);

    /**
     * Replaced by the server's list on each successful load; starts empty so the field is never
     * null.
     */
    private QuestionListData questionList = new QuestionListData();
    /**
     * Zero-based index of the question on screen, set only by showQuestion and read when an answer
     * is posted.
     */
    private int questionIndex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_blocked_profile2);

        View mainButton = findViewById(Ids.main_button2);
        mainButton.setOnClickListener(this::onUnlockButtonClick);
        // The main button's visibility is changed only below API 28, where it is hidden when
        // unlocking is disabled; from API 28 up it keeps its layout visibility.
        if (Build.VERSION.SDK_INT < 28) {
            mainButton.setVisibility(getIntent().getBooleanExtra(UNLOCK_DISABLED_EXTRA, false) ? View.GONE : View.VISIBLE);
        }

        Button unlockButton = findViewById(Ids.btn_answer_questions);
        unlockButton.setOnClickListener(this::onQuestionsButtonClick);
        unlockButton.setVisibility(getIntent().getBooleanExtra(UNLOCK_DISABLED_EXTRA, false) ? View.GONE : View.VISIBLE);

        IllImageView imageView = findViewById(Ids.pic2);
        // The unlock picture replaces the layout's image only when unlocking is allowed.
        if (!getIntent().getBooleanExtra(UNLOCK_DISABLED_EXTRA, false)) {
            imageView.setImageResource(Drawables.tb_st_unlock_profile);
        }

        // The criminal notice block appears only when the caller passes
        // CRIMINAL_NOTIFICATION_EXTRA as true.
        findViewById(Ids.ll_criminal_enabled2).setVisibility(
                getIntent().getBooleanExtra(CRIMINAL_NOTIFICATION_EXTRA, false) ? View.VISIBLE : View.GONE
        );

        findViewById(Ids.btn_help2).setOnClickListener(this::onHelpClick);
    }

    /**
     * Does nothing when no question dialog is showing.
     */
    private void dismissQuestionDialog() {
        QuestionDialogFragment fragment = (QuestionDialogFragment) getSupportFragmentManager().findFragmentByTag(QUESTION_DIALOG_FRAGMENT_TAG);
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    private void onUnlockButtonClick(final View v) {
        requestUnlock();
    }

    private void onQuestionsButtonClick(View v) {
        loadBlockedQuestions();
    }

    private void onHelpClick(View v) {
        navigator.openSettingsFavoritesScreen(this);
    }

    /**
     * Despite the name, the cancel button of the confirm dialog starts the question sequence from
     * the first question.
     */
    private void onDialogCancelClick(CustomAlertDialog dialog, View view) {
        dialog.dismiss();
        showQuestion(0);
    }

    /**
     * Like the other tag-based helpers, this is a no-op when the question dialog is not showing.
     */
    private void setDialogLoading(boolean loading) {
        QuestionDialogFragment fragment = (QuestionDialogFragment) getSupportFragmentManager().findFragmentByTag(QUESTION_DIALOG_FRAGMENT_TAG);
        if (fragment != null) {
            fragment.setLoading(loading);
        }
    }

    private void setDialogAnswersEnabled(boolean enabled) {
        QuestionDialogFragment fragment = (QuestionDialogFragment) getSupportFragmentManager().findFragmentByTag(QUESTION_DIALOG_FRAGMENT_TAG);
        if (fragment != null) {
            fragment.setAnswersEnabled(enabled);
        }
    }

    /**
     * Stores the index before showing so that onAnswerSelected can work out progress; each call
     * builds a new fragment under the same tag.
     */
    private void showQuestion(int index) {
        questionIndex = index;
        QuestionDialogFragment fragment = QuestionDialogFragment.newInstance(questionList.getQuestion(index));
        fragment.show(getSupportFragmentManager(), QUESTION_DIALOG_FRAGMENT_TAG);
    }

    private void showConfirmDialog() {
        View content = getLayoutInflater().inflate(Layouts.question_dialog_confirm2, null);
        View cancelButton = content.findViewById(Ids.btn_cancel2);

        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitle(Strings.dialog_title_profile2);
        dialog.setCustomView(content);

        cancelButton.setOnClickListener(v -> onDialogCancelClick(dialog, v));

        dialog.show();
    }

    /**
     * Fetching the questions is what leads to the confirm dialog; on failure questionList keeps
     * its previous contents.
     */
    private void loadBlockedQuestions() {
        final GetBlockedPreventCommand command = new GetBlockedPreventCommand();
        submitCommand(command, true, new ActivityCallback(this) {
            @Override
            public void onSuccess() {
                questionList = command.getQuestionListData();
                showConfirmDialog();
            }
        });
    }

    /**
     * The delayed logout opens the cleared authorization screen only while this activity is
     * resumed.
     */
    protected void requestUnlock() {
        blockService.logoutAfterDelay(new AuthorizationRepository.LoginCompleteListener() {
            @Override
            public void onComplete() {
                if (resumed) {
                    navigator.openAuthorizationCleared(BlockedProfileActivity.this);
                }
            }
        });
    }

    public void onAnswerSelected(QuestionListData.Answer answer) {
        answer.setSelected();
        // Answers are disabled and loading shown before the request; on success answers stay
        // disabled.
        setDialogAnswersEnabled(false);
        setDialogLoading(true);

        // Count of questions answered including this one, for example questionIndex 0 gives 1; it
        // is posted along with the list.
        final int d = questionIndex + 1;
        final PostBlockedPreventCommand command = new PostBlockedPreventCommand();
        command.setQuestionListData(questionList, d);
        runCommand(command, new ActivityCallback(this) {
            @Override
            public void onSuccess() {
                setDialogAnswersEnabled(false);
                if (command.isAnswersValid()) {
                    dismissQuestionDialog();

                    // Last-question check: with 3 questions, answering index 2 gives d = 3, which
                    // triggers login with saved credentials; on success this screen closes and a
                    // random profile opens, and on error the error message is shown.
                    if (questionList.getQuestionCount() == d) {
                        blockService.loginSaved(new AuthorizationRepository.LoginCallback() {
                            @Override
                            public void onSuccess() {
                                BlockedProfileActivity.this.finish();
                                navigator.openRandomProfile(BlockedProfileActivity.this);
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onError(Exception error) {
                                navigator.openErrorMessage(BlockedProfileActivity.this, error.getMessage());
                            }
                        });
                    } else {
                        // Equal to d, so the next fragment shows the following question under the
                        // same tag.
                        showQuestion(questionIndex + 1);
                    }
                } else {
                    // A rejected answer leaves the dialog open with its answers disabled; loading
                    // ends.
                    setDialogLoading(false);
                }
            }
        });
    }
}
