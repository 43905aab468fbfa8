/*
 * A Function0 whose invoke does nothing and returns Unit.INSTANCE on every call.
 */
package app.ads.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmptyAction1 implements Function0 {
    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }

}
