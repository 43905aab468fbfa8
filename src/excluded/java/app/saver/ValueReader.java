/*
 * Returns the value field of a Payload.
 */
package app.saver;

import kotlin.jvm.functions.Function2;
import style.Payload;

public final class ValueReader implements Function2 {

    @Override
    public java.lang.Object invoke(final java.lang.Object owner, final java.lang.Object value) {
        return ((Payload) value).value;
    }
}
