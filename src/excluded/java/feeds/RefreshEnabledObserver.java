/*
 * Observes a nullable Long for SharePostFragment and enables the binding's refresh layout only
 * while the emitted value is non-null; a null value disables it.
 */
package feeds;

import androidx.lifecycle.Observer;

public final class RefreshEnabledObserver implements Observer {
    public final SharePostFragment fragment;

    public RefreshEnabledObserver(SharePostFragment sharePostFragment) {
        this.fragment = sharePostFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Long l = (Long) obj;
        int i = SharePostFragment.$r8$clinit;
        this.fragment.getBinding().refreshLayout.setEnabled(l != null);
    }
}
