/*
 * Four-argument factory that casts its arguments in order to a coroutine context, an Android
 * context, a moderation callback and a service config, then builds a ModerationService from them.
 * A non-null argument of the wrong type fails with ClassCastException.
 */
package ui.text;

import android.content.Context;

import config.ServiceConfig;
import lambdas.ContentFunction4;

import kotlin.coroutines.CoroutineContext;

public final class ServiceFactory implements ContentFunction4 {

    @Override
    public final Object invoke(Object nodeA, Object nodeB, Object nodeC, Object nodeD) {
        CoroutineContext process_1 = (CoroutineContext) nodeA;
        Context process_2 = (Context) nodeB;
        ModerationCallback process_3 = (ModerationCallback) nodeC;
        ServiceConfig process_4 = (ServiceConfig) nodeD;
        return new ModerationService(process_1, process_2, process_3, process_4);
    }
}
