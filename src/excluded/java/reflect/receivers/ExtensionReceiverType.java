/*
 * Receiver type that also keeps the descriptor it belongs to: the constructor validates the type,
 * hands type and value to a_2, and stores the descriptor cast to p_2. toString prints getType()
 * followed by that descriptor inside an "Ext {...}" wrapper.
 */
package reflect.receivers;

import reflect.receivers.a_2;
import reflect.receivers.g_2;

import lp.c0_2;

import xn.p_2;

public final class ExtensionReceiverType extends a_2 {
    public final p_2 extensionReceiver;

    public ExtensionReceiverType(un.a_2 descriptor, c0_2 type, g_2 value) {
        // A null type fails in checkType, before super runs, with receiverType named in the message.
        super(checkType(type), value);
        // A descriptor that is not a p_2 throws ClassCastException here, after super has already
        // run.
        this.extensionReceiver = (p_2) descriptor;
    }

    private static c0_2 checkType(c0_2 type) {
        if (type == null) {
            String format = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", new Object[]{"receiverType", "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/ExtensionReceiver", "<init>"});
            throw new IllegalArgumentException(format);
        }
        return type;
    }

    @Override
    public final String toString() {
        return getType() + ": Ext {" + this.extensionReceiver + "}";
    }
}
