/*
 * Click listener whose action depends on kind. Kind 0 treats the owner as an EmailChangeFragment
 * and shows a no-email alert dialog. The dialog's body is an inflated layout whose text has the
 * fragment's newEmail inserted into it. Any other kind runs the owner as a Function0.
 */
package app.email;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;

import app.dialog.TaborAlertDialog;

import ru.dalmenix.search.widgets.controllers.HtmlTextViewController;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.settings.email_changing.EmailChangeFragment;

public final class EmailDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public EmailDialogClickListener(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                EmailChangeFragment fragment = (EmailChangeFragment) this.owner;
                LayoutInflater layoutInflater = LayoutInflater.from(fragment.getContext());
                int i = R.layout.settings_email_no_email_dialog;
                // Inflating with a null parent means the layout params of the XML root are not
                // applied; the view is used afterwards as the dialog body.
                View dialogView = layoutInflater.inflate(i, null);
                TextView textView = (TextView) dialogView.findViewById(R.id.text_with_email);
                // The format string's placeholder receives the fragment's current newEmail, so the
                // dialog shows whichever address was stored last.
                textView.setText(String.format(fragment.getString(R.string.settings_email_no_email_text3), new Object[]{fragment.newEmail}));
                new HtmlTextViewController(textView);
                // requireContext throws if the fragment is not attached, whereas getContext above
                // can return null.
                TaborAlertDialog taborAlertDialog = new TaborAlertDialog(fragment.requireContext());
                taborAlertDialog.setTitle(R.string.settings_email_no_email_dialog_title);
                taborAlertDialog.setBodyContent(dialogView);
                taborAlertDialog.show();
                return;
            default:
                ((Function0) this.owner).invoke();
                return;
        }
    }
}
