/*
 * Click listener that opens the enter-email dialog on the email change fragment; the clicked view
 * itself is ignored.
 */
package app.email;

import android.view.View;

import ru.dalmenix.search2.activities.settings.email_changing.EmailChangeFragment;

public final class EmailChangeClickListener implements View.OnClickListener {
    public final EmailChangeFragment fragment;

    /**
     * Despite its name, this parameter is an EmailChangeFragment.
     */
    public EmailChangeClickListener(EmailChangeFragment emailChangeConfirmationFragment) {
        this.fragment = emailChangeConfirmationFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.showEnterEmailDialog();
    }
}
