/*
 * Returns IoScheduler.instance on every call, after reading Dispatchers.defaultDispatcher, which
 * by Java rules initializes Dispatchers first if that has not yet happened.
 */
package ui.text;

import coroutines.Dispatchers;
import scheduling.DefaultScheduler;
import scheduling.IoScheduler;

import kotlin.jvm.functions.Function0;

public final class DefaultDispatcherProvider implements Function0 {

    @Override
    public final Object invoke() {
        DefaultScheduler defaultScheduler = Dispatchers.defaultDispatcher;
        return IoScheduler.instance;
    }
}
