/*
 * Supplies the TransitionManager registered in ServiceLocator, looking it up on each invoke
 * instead of caching it here.
 */
package app.settings;

import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.utils.utils.ServiceLocator;
import app.transition.TransitionManager;

public final class TransitionManagerProvider implements Function0 {
    @Override
    public final Object invoke() {
        return ServiceLocator.getService(TransitionManager.class);
    }
}
