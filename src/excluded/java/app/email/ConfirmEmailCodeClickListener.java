/*
 * Handles a click on the email-change confirmation button by reading the typed code from the
 * fragment's binding. If the trimmed code is empty, an error is shown on the input field.
 * Otherwise a confirm command carrying the code is sent, with a callback that is handed the same
 * fragment for both of its arguments.
 */
package app.email;

import android.view.View;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.settings.email_changing.EmailChangeConfirmationFragment;
import ru.dalmenix.search2.activities.settings.email_changing.EmailCodeCallback;
import ru.dalmenix.search2.client.commands.settings.ConfirmUserEmailCodeCommand;

public final class ConfirmEmailCodeClickListener implements View.OnClickListener {
    public final EmailChangeConfirmationFragment fragment;

    public ConfirmEmailCodeClickListener(EmailChangeConfirmationFragment emailChangeConfirmationFragment) {
        this.fragment = emailChangeConfirmationFragment;
    }

    @Override
    public final void onClick(View view) {
        EmailChangeConfirmationFragment emailChangeConfirmationFragment = this.fragment;
        // Trimming first means input made only of spaces counts as empty and never reaches the
        // server.
        String code = emailChangeConfirmationFragment.binding.codeInput.getText().trim();
        if (code.isEmpty()) {
            emailChangeConfirmationFragment.binding.codeInput.setError(emailChangeConfirmationFragment.getString(R.string.settings_email_change_confirm_empty_code));
        } else {
            emailChangeConfirmationFragment.sendCommand(new ConfirmUserEmailCodeCommand(code), true, new EmailCodeCallback(emailChangeConfirmationFragment, emailChangeConfirmationFragment));
        }
    }
}
