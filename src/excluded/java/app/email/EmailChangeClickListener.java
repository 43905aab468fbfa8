package app.email;

import android.view.View;

import ru.dalmenix.search2.activities.settings.email_changing.EmailChangeConfirmationFragment;

public final class EmailChangeClickListener implements View.OnClickListener {
    public final EmailChangeConfirmationFragment fragment;

    public EmailChangeClickListener(EmailChangeConfirmationFragment emailChangeConfirmationFragment) {
        this.fragment = emailChangeConfirmationFragment;
    }

    @Override
    public final void onClick(View view) {
        // The click only opens the enter-email dialog; it changes no fragment state here.
        this.fragment.showEnterEmailDialog();
    }
}
