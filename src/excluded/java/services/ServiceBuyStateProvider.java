/*
 * A no-argument factory that builds a new ServicesMainViewModel on every invoke, sharing no
 * instance between calls.
 */
package services;

import kotlin.jvm.functions.Function0;

public final class ServiceBuyStateProvider implements Function0 {
    @Override
    public final Object invoke() {
        kotlin.reflect.KProperty<Object>[] delegatedProperties = ServicesMainFragment.delegatedProperties;
        return new ServicesMainViewModel();
    }
}
