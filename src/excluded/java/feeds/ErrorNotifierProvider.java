/*
 * Supplies the TransitionManager by looking it up in ServiceLocator on each invoke; reading
 * SharePostFragment.$r8$clinit first ensures that class is initialized.
 */
package feeds;

import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.utils.utils.ServiceLocator;
import app.transition.TransitionManager;

public final class ErrorNotifierProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = SharePostFragment.$r8$clinit;
        return (TransitionManager) ServiceLocator.getService(TransitionManager.class);
    }
}
