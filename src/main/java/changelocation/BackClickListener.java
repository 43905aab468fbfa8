/*
 * A click listener that sends any click on the view it is attached to to the activity's
 * onBackPressed, so the back button behaves the same as the system back action.
 */
package changelocation;

import android.view.View;

import ru.dalmenix.search2.activities.settings.phone.location.ChangeLocationActivity;

public final class BackClickListener implements View.OnClickListener {
    public final ChangeLocationActivity activity;

    public BackClickListener(ChangeLocationActivity changeLocationActivity) {
        this.activity = changeLocationActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
