/*
 * Type 0 makes invoke a no-op that returns Unit; any other type makes every call throw the
 * exception built by ErrorFactory.create.
 */
package app.compose2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.ErrorFactory;

public final class DefaultProvider implements Function0 {
    public final int type;

    public DefaultProvider(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        if (this.type != 0) {
            throw ErrorFactory.create("Unexpected call to default provider");
        }
        return Unit.INSTANCE;
    }
}
