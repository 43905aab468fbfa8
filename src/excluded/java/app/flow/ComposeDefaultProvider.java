/*
 * Default-value factory that reads the composition local's static field and returns the shared
 * DefaultLocalValue singleton.
 */
package app.flow;

import kotlin.jvm.functions.Function0;

import runtime.ProvidableCompositionLocal;

public final class ComposeDefaultProvider implements Function0 {
    @Override
    public final Object invoke() {
        ProvidableCompositionLocal local = CompositionLocals.LOCAL;
        return DefaultLocalValue.INSTANCE;
    }
}
