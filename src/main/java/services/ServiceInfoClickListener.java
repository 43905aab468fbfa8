package services;

import android.view.View;

/**
 * Hands the fragment's own listeners to bindServiceListener, which reaches the activity's
 * payment binding.
 */
public final class ServiceInfoClickListener implements View.OnClickListener {
    public final ServiceBuyFragmentBase fragment;

    public ServiceInfoClickListener(ServiceBuyFragmentBase serviceBuyFragmentBase) {
        this.fragment = serviceBuyFragmentBase;
    }

    @Override
    public final void onClick(View view) {
        ServiceBuyFragmentBase serviceBuyFragmentBase = this.fragment;
        serviceBuyFragmentBase.bindServiceListener(serviceBuyFragmentBase.listeners);
    }
}
