/*
 * LiveData observer that calls refresh on the fragment's view model for any value delivered, so
 * each emission triggers one refresh.
 */
package app.sympathy3;

import androidx.lifecycle.Observer;

public final class RefreshObserver implements Observer {
    public final FenbefenFragment function;

    public RefreshObserver(FenbefenFragment fenbefenFragment) {
        this.function = fenbefenFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        kotlin.reflect.KProperty<Object>[] properties = FenbefenFragment.$$delegatedProperties;
        this.function.getViewModel().refresh();
    }
}
