/*
 * Click listener that performs back navigation on its owning renderer's activity.
 */
package ui.profile;

import android.view.View;

import compat.ActivityBase;

public final class BackClickListener implements View.OnClickListener {
    public final FieldRenderer owner;

    public BackClickListener(FieldRenderer fieldRenderer) {
        this.owner = fieldRenderer;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActivityBase activity = this.owner.getActivity();
        // When the owner has no activity, the click is ignored.
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
