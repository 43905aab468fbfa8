/*
 * Click handler for the about screen that opens the app store, but only while the fragment is
 * attached to an activity; that activity is passed to the static TransitionManager.openAppStore
 * call.
 */
package app.about;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.transition.TransitionManager;

public final class BackClickListener implements View.OnClickListener {
    public final AboutAppFragment fragment;

    public BackClickListener(AboutAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AboutAppFragment fragment = this.fragment;
        kotlin.reflect.KProperty<Object>[] delegates = AboutAppFragment.delegates;
        FragmentActivity activity = fragment.getActivity();
        // getActivity returns null once the fragment is detached, so a late click is simply
        // ignored.
        if (activity == null) return;
        fragment.getTransitionManager();
        TransitionManager.openAppStore(activity);
    }
}
