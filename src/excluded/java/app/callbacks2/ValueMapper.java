/*
 * Converts its single argument by kind. Kind 0 wraps a Map in a new StateHolder. Kind 1 converts a
 * String with StringConverter. Any other kind passes the value to ObjectConverter.
 */
package app.callbacks2;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import yads.ObjectConverter;
import yads.StringConverter;

public final class ValueMapper implements Function1 {
    public final int kind;

    public ValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            case 0: {
                return new StateHolder((Map) p0);
            }
            case 1: {
                return StringConverter.convert((String) p0);
            }
            default:
                return ObjectConverter.convert(p0);
        }
    }
}
