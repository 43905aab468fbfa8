package ru.dalmenix.search.activities.settings.email_changing;

import android.os.Bundle;
import android.widget.Toast;

import ru.dalmenix.search.R;
import ru.dalmenix.search.activities.CoreActivity;

/**
 * Opened with a code in EMAIL_CODE_EXTRA; shows the confirmation step without the email change
 * screen.
 */
public class EmailConfirmationActivity extends CoreActivity implements ConfirmationFragment.OnConfirmationAcceptedListener {
  public static final String EMAIL_CODE_EXTRA = "EMAIL_CODE_EXTRA";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentViewWrappedScrollView(R.layout.email_confirmation_activity);

    // On recreation the fragment manager restores the child, so adding it again would stack a
    // second copy.
    if (savedInstanceState == null) {
      String emailCode = getIntent().getStringExtra(EMAIL_CODE_EXTRA);
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.confirmation_frame, ConfirmationFragment.create("", "", emailCode))
          .commit();
    }
  }

  @Override
  public void onConfirmationAccepted() {
    // finish() only schedules closing, so the toast below is still shown.
    finish();
    Toast.makeText(this, R.string.settings_email_change_success, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onConfirmationEmailEdited(String email) {
    // Do nothing
  }
}
