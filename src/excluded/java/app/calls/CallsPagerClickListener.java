/*
 * Click handler that opens the VIP screen for the calls pager fragment through the fragment's
 * TransitionManager, passing false as the second argument.
 */
package app.calls;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import kotlin.reflect.KProperty;

import ru.dalmenix.search2.activities.calls.CallsPagerFragment;

import app.transition.TransitionManager;

public final class CallsPagerClickListener implements View.OnClickListener {
    public final CallsPagerFragment fragment;

    public CallsPagerClickListener(CallsPagerFragment callsPagerFragment) {
        this.fragment = callsPagerFragment;
    }

    @Override
    public final void onClick(View view) {
        KProperty<Object>[] propertyDelegates = CallsPagerFragment.propertyDelegates;
        CallsPagerFragment callsPagerFragment = this.fragment;
        FragmentActivity activity = callsPagerFragment.getActivity();
        // getActivity() returns null while the fragment is not attached, and in that case the
        // click does nothing.
        if (activity != null) {
            ((TransitionManager) callsPagerFragment.transitionManagerDelegate.getValue(CallsPagerFragment.propertyDelegates[0])).openVip(activity, false);
        }
    }
}
