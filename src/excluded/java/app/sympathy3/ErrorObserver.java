/*
 * LiveData observer that, for each error value, hides the owning fragment's progress indicator and
 * then passes the error to the shared error handler.
 */
package app.sympathy3;

import androidx.lifecycle.Observer;
import errors.ErrorHandling;
import ru.dalmenix.search2.client.api.TaborError;

public final class ErrorObserver implements Observer {
    public final BaseFenbefenFragment function;

    public ErrorObserver(BaseFenbefenFragment baseFenbefenFragment) {
        this.function = baseFenbefenFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The cast assumes the observed data holds only error objects; a value of any other type
        // throws ClassCastException here.
        TaborError error = (TaborError) obj;
        kotlin.reflect.KProperty<Object>[] properties = BaseFenbefenFragment.$$delegatedProperties;
        BaseFenbefenFragment baseFenbefenFragment = this.function;
        baseFenbefenFragment.hideProgress();
        ErrorHandling.handleError(baseFenbefenFragment, error);
    }
}
