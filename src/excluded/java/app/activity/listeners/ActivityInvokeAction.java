/*
 * Opens the support screen for whatever activity the error source currently reports. The activity
 * is fetched at call time from the provider, so the action follows the activity as it changes, and
 * the TransitionManager is resolved through the lazy delegate keyed by ErrorSource's first
 * delegated property.
 */
package app.activity.listeners;

import android.app.Activity;

import app.links.LazyService;
import app.transition.TransitionManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityInvokeAction implements Function0 {
    public final ErrorSource errorSource;
    public final LazyService delegate;

    public ActivityInvokeAction(ErrorSource errorSource, LazyService lazyService) {
        this.errorSource = errorSource;
        this.delegate = lazyService;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Activity activity = (Activity) this.errorSource.activityProvider.invoke();
        // With no current activity, nothing happens: the delegate is not read and Unit is still
        // returned.
        if (activity != null) {
            kotlin.reflect.KProperty<Object> property = ErrorSource.delegatedProperties[0];
            ((TransitionManager) this.delegate.getValue(property)).openSupport(activity);
        }
        return Unit.INSTANCE;
    }
}
