/*
 * Click listener that switches the restore-password input fragment to email mode by setting
 * byEmail, then refreshing which views are visible.
 */
package app.restore;

import android.view.View;

public final class ResendClickListener implements View.OnClickListener {
    public final RestorePasswordInputFragment fragment;

    public ResendClickListener(RestorePasswordInputFragment restorePasswordInputFragment) {
        this.fragment = restorePasswordInputFragment;
    }

    @Override
    public final void onClick(View view) {
        RestorePasswordInputFragment fragment = this.fragment;
        fragment.byEmail = true;
        // The flag must be set before this call so the refresh sees the new mode.
        fragment.updateVisibility();
    }
}
