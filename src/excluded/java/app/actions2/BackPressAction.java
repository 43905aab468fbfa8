/*
 * Runnable that, when run, asks the owning ShopFragment for its activity and forwards a back press
 * to it, doing nothing while getActivity returns null.
 */
package app.actions2;

import compat.ActivityBase;

import delegates.DelegatedProperty;

public final class BackPressAction implements Runnable {
    public final ShopFragment owner;

    public BackPressAction(ShopFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        DelegatedProperty<Object>[] properties = ShopFragment.properties;
        ActivityBase activity = owner.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
