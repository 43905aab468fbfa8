/*
 * Runs the email-change flow as a small state machine of child fragments. The steps are an input
 * for a user with no email, an edit screen for an existing email, and a code confirmation screen.
 * On the first resume it asks the server for the current email and picks the first step from the
 * answer. The child screens report back through three listener interfaces, which store the emails
 * and move the flow to confirmation. The step and the emails are saved to the instance bundle, so
 * the flow resumes at the same step after recreation.
 */
package ru.dalmenix.search.activities.settings.email_changing;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ru.dalmenix.client.commands.settings.GetUserEmailCommand;
import ru.dalmenix.search.R;
import ru.dalmenix.search.activities.settings.SettingsFragment;
import ru.dalmenix.search.adapters.DefaultCallbackWithError;
import ru.dalmenix.search2.dialogs.TaborToastBuilder;

public class EmailChangeFragment extends SettingsFragment implements NewEmailFragment.OnNewEmailAcceptedListener,
    EditEmailFragment.OnEditEmailAcceptedListener, ConfirmationFragment.OnConfirmationAcceptedListener {
  /**
   * NO_STATE means the server has not been asked yet. It is also the value read back when the
   * bundle lacks the key.
   */
  public static final int NO_STATE = 0;
  public static final int NEW_EMAIL_STATE = 1;
  public static final int EDIT_EMAIL_STATE = 2;
  public static final int CODE_CONFIRMATION_STATE = 3;

  private static final String CURRENT_STATE = "CURRENT_STATE";
  private static final String OLD_EMAIL = "OLD_EMAIL";
  private static final String CURRENT_EMAIL = "CURRENT_EMAIL";
  private static final String EMAIL_CODE = "EMAIL_CODE";

  /**
   * The step shown now, always one of the four constants above.
   */
  private int currentState;
  /**
   * Only the edit path sets this, so an empty value marks the new-email path when confirmation
   * succeeds.
   */
  private String oldEmail = "";
  private String currentEmail = "";
  private String emailCode = "";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A null bundle means a fresh start, so the initial values (state 0 and empty strings) stay.
    if (savedInstanceState != null) {
      currentState = savedInstanceState.getInt(CURRENT_STATE, 0);
      oldEmail = savedInstanceState.getString(OLD_EMAIL, "");
      currentEmail = savedInstanceState.getString(CURRENT_EMAIL, "");
      emailCode = savedInstanceState.getString(EMAIL_CODE, "");
    }
  }

  @SuppressWarnings("NullableProblems")
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    outState.putInt(CURRENT_STATE, currentState);
    outState.putString(OLD_EMAIL, oldEmail);
    outState.putString(CURRENT_EMAIL, currentEmail);
    outState.putString(EMAIL_CODE, emailCode);
  }

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.settings_email_change_fragment, container, false);
  }

  @Override
  public void onResume() {
    super.onResume();

    // After a restore the step is already known, so the server call is skipped and the existing
    // child is reused.
    if (currentState == NO_STATE) {
      requestCurrentEmail();
    } else {
      switchState(currentState);
    }
  }

  /**
   * Each step has its own tag; step 3, for example, gives "F3". If a child with that tag is
   * already attached, as after recreation or a repeated onResume, nothing is replaced and its
   * input is kept. The new step is recorded before that check.
   */
  public void switchState(int toState) {
    currentState = toState;

    String tag = "F" + currentState;
    Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
    if (fragment != null) {
      return;
    }
    switch (currentState) {
      case NEW_EMAIL_STATE:
        fragment = NewEmailFragment.create();
        break;
      case EDIT_EMAIL_STATE:
        fragment = EditEmailFragment.create(currentEmail);
        break;
      case CODE_CONFIRMATION_STATE:
        // The confirmation screen receives the stored old and new emails and an empty code.
        fragment = ConfirmationFragment.create(oldEmail, currentEmail, "");
        break;
    }

    // Replace removes any child the frame held, so only one step is shown at a time.
    getChildFragmentManager().beginTransaction().replace(R.id.email_change_frame, fragment, tag).commit();
  }

  private void requestCurrentEmail() {
    GetUserEmailCommand command = new GetUserEmailCommand();
    // Starting from NO_STATE, an account that has an email goes to the edit screen, and one
    // without an email goes to the new-email screen.
    requestCommand(command, true, new DefaultCallbackWithError(this) {
      @Override
      public void onSuccess() {
        if (command.hasEmail()) {
          currentEmail = command.getEmail();
          switchState(EDIT_EMAIL_STATE);
        } else {
          currentEmail = "";
          switchState(NEW_EMAIL_STATE);
        }
      }
    });
  }

  @Override
  public void onNewEmailAccepted(String newEmail) {
    currentEmail = newEmail;
    switchState(CODE_CONFIRMATION_STATE);
  }

  @Override
  public void onEditEmailAccepted(String oldEmail, String newEmail) {
    this.oldEmail = oldEmail;
    currentEmail = newEmail;
    switchState(CODE_CONFIRMATION_STATE);
  }

  @Override
  public void onConfirmationAccepted() {
    // A null or empty oldEmail means the flow came through the new-email screen, which shows the
    // email_changed text. The edit path shows the email_confirmed text. Either way the whole flow
    // is then popped.
    if (oldEmail == null || oldEmail.isEmpty()) {
      showEmailChangedToast();
    } else {
      showEmailConfirmedToast();
    }
    getFragmentManager().popBackStack();
  }

  @Override
  public void onConfirmationEmailEdited(String email) {
    // The email is only stored and the confirmation child stays as it is, but any later rebuild of
    // that child passes this email.
    currentEmail = email;
  }

  private void showEmailChangedToast() {
    if (getActivity() != null) {
      float dp = 24;
      int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
      new TaborToastBuilder(getActivity())
          .setBottomOffset(pixels)
          .setLongDuration()
          .setText(getString(R.string.email_changed_bought))
          .build()
          .show();
    }
  }

  private void showEmailConfirmedToast() {
    if (getActivity() != null) {
      float dp = 24;
      int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
      new TaborToastBuilder(getActivity())
          .setBottomOffset(pixels)
          .setLongDuration()
          .setText(getString(R.string.email_confirmed_bought))
          .build()
          .show();
    }
  }
}
