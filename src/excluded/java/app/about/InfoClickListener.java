/*
 * Click handler that shows an InfoDialog on the fragment's parent fragment manager, tagged with
 * the dialog class's simple name.
 */
package app.about;

import android.view.View;

import androidx.fragment.app.Fragment;

import infodialog.InfoDialog;

public final class InfoClickListener implements View.OnClickListener {
    public final AboutAppFragment fragment;

    public InfoClickListener(AboutAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        kotlin.reflect.KProperty<Object>[] delegates = AboutAppFragment.delegates;
        Fragment fragment = this.fragment;
        // getParentFragmentManager throws once the fragment is no longer added, so this check
        // turns such a click into a no-op.
        if (fragment.isAdded()) {
            new InfoDialog().show(fragment.getParentFragmentManager(), InfoDialog.class.getSimpleName());
        }
    }
}
