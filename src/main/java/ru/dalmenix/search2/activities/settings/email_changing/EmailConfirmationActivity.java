/*
 * Shows the email confirmation step as a standalone screen, taking the code from the intent that
 * launched it. Once the email is confirmed, it finishes and shows a short toast.
 */
package ru.dalmenix.search2.activities.settings.email_changing;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import ru.dalmenix.search.R;
import app.ui4.EdgeToEdgeActivity;

public class EmailConfirmationActivity extends EdgeToEdgeActivity implements EmailChangeFragment.EmailChangeListener {
  public static final String EMAIL_CODE_EXTRA = "EMAIL_CODE_EXTRA";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentViewWrappedScrollView(R.layout.email_confirmation_activity);

    // On recreation the fragment manager restores the existing child, so adding one again here
    // would stack a duplicate.
    if (savedInstanceState == null) {
      String emailCode = getIntent().getStringExtra(EMAIL_CODE_EXTRA);
      // The old and new emails are passed empty, and only the code from the intent is supplied.
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.confirmation_frame, EmailChangeFactory.Companion.newInstance("", "", emailCode))
          .commit();
    }
  }

  /**
   * The layout is inflated without a parent, so its root layout params are ignored. The ScrollView
   * supplies MATCH_PARENT, and fillViewport stretches short content to the full height.
   */
  private void setContentViewWrappedScrollView(int layoutResID) {
    View view = getLayoutInflater().inflate(layoutResID, null);
    ScrollView scrollView = new ScrollView(this);
    scrollView.setFillViewport(true);
    scrollView.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    setContentView(scrollView);
  }

  @Override
  public void onEmailConfirmed() {
    // finish only schedules closing the activity, so the toast after it still appears, using the
    // activity as its context.
    finish();
    Toast.makeText(this, R.string.settings_email_change_success, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onConfirmationEmailEdited(String email) {
    // Do nothing
  }
}
