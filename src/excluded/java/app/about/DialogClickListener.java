/*
 * Click handler that shows the what's-new dialog from the about screen, filled with the view
 * model's current version and app strings. It feeds the activity counters repository's activities
 * to t_2.S and uses the result only when it is a j.d_2. The dialog is shown on that activity's
 * support fragment manager, under the dialog class's simple name as tag.
 */
package app.about;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.dialog.WhatsNewDialogFragment;

import ru.dalmenix.search2.repositories.ActivityCountersRepository;

import sm.t_2;

public final class DialogClickListener implements View.OnClickListener {
    public final AboutAppFragment fragment;

    public DialogClickListener(AboutAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AboutAppFragment fragment = this.fragment;
        Object current = t_2.S(((ActivityCountersRepository) fragment.activityCountersRepository.getValue(AboutAppFragment.delegates[1])).activities);
        FragmentActivity activity = null;
        // Any other result leaves activity null, and the click then does nothing.
        if (current instanceof j.d_2) {
            activity = (j.d_2) current;
        }
        // A dialog already present under the same tag makes findFragmentByTag non-null, so
        // repeated taps never stack a second dialog.
        if (activity != null && activity.getSupportFragmentManager().findFragmentByTag(WhatsNewDialogFragment.class.getSimpleName()) == null) {
            String currentVersion = fragment.getViewModel().currentVersion;
            String currentApp = fragment.getViewModel().currentApp;
            WhatsNewDialogFragment.Companion.newInstance(currentVersion, currentApp).show(activity.getSupportFragmentManager(), WhatsNewDialogFragment.class.getSimpleName());
        }
    }
}
