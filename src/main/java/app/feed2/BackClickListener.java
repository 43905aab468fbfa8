/*
 * Click listener that sends every click on its view to the activity's onBackPressed, so that view
 * acts like the system back action.
 */
package app.feed2;

import android.view.View;

import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity;

public final class BackClickListener implements View.OnClickListener {
    public final EditPostActivity activity;

    public BackClickListener(EditPostActivity editPostActivity) {
        this.activity = editPostActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
