/*
 * Click listener that sends a view tap to the SelectPostTypeActivity's back handling, so the view
 * acts like the back action of that activity.
 */
package app.feeds.create2;

import android.view.View;

import ru.dalmenix.search2.activities.feeds.create.type.SelectPostTypeActivity;

public final class BackClickListener implements View.OnClickListener {
    public final SelectPostTypeActivity activity;

    public BackClickListener(SelectPostTypeActivity selectPostTypeActivity) {
        this.activity = selectPostTypeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
