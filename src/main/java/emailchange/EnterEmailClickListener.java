package emailchange;

import android.view.View;

import app.call.ActivityCallback;
import app.dialog.TaborAlertDialog;

import ru.dalmenix.search2.activities.settings.email_changing.EmailChangeFragment;
import ru.dalmenix.search2.client.commands.settings.ChangeUserEmailCommand;
import ru.dalmenix.search2.widgets.TaborEditText;

/**
 * The accept button of the e-mail code step's enter-email dialog: the address typed is sent as the
 * new one (with the current one the step was given), the server mails its code there, and the
 * dialog closes with the step waiting for that code. A refused address leaves the dialog open.
 */
public final class EnterEmailClickListener implements View.OnClickListener {
    private final EmailChangeFragment fragment;
    private final TaborEditText editText;
    private final TaborAlertDialog dialog;

    public EnterEmailClickListener(EmailChangeFragment fragment, TaborEditText editText, TaborAlertDialog dialog) {
        this.fragment = fragment;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String email = editText.getText().trim();
        fragment.request(new ChangeUserEmailCommand(fragment.oldEmail, email), true, new ActivityCallback(fragment) {
            @Override
            public void onSuccess() {
                dialog.dismiss();
                fragment.onEmailChanged(email);
            }
        });
    }
}
