package billing;

import androidx.lifecycle.Observer;

/**
 * A no-op observer for Boolean values; null is accepted too.
 */
public final class BooleanObserver implements Observer<Boolean> {

    // The observed value is ignored.
    @Override
    public final void onChanged(Boolean it) {
    }
}
