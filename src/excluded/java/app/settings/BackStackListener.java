/*
 * Keeps the settings toolbar's menu button in step with the activity's fragment back stack. On
 * each onBackStackChanged call it shows the button as back, unless H() on the support fragment
 * manager returns 0.
 */
package app.settings;

import ru.dalmenix.search2.activities.settings.SettingsMainActivity;

public final class BackStackListener implements androidx.fragment.app.r0_2.o_2 {
    public final SettingsMainActivity activity;

    public BackStackListener(SettingsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackStackChanged() {
        int ignored = SettingsMainActivity.INITIAL_VALUE;
        SettingsMainActivity activity = this.activity;
        if (activity.getSupportFragmentManager().H() == 0) {
            activity.toolbar.setMenuButtonAsBack(false);
            return;
        }
        activity.toolbar.setMenuButtonAsBack(true);
    }
}
