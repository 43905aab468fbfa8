/*
 * Returns the boxed Float 1.0 on every call and holds no state.
 */
package app.ui.chat;

import kotlin.jvm.functions.Function0;

public final class ConstantOneProvider implements Function0 {

    @Override
    public final Object invoke() {
        return 1f;
    }
}
