/*
 * Reads back a saved field: it casts the second argument to IndexWrapper and returns its value.
 */
package app.saver;

import kotlin.jvm.functions.Function2;

public final class FieldReader implements Function2 {

    @Override
    public java.lang.Object invoke(final java.lang.Object owner, final java.lang.Object field) {
        return ((IndexWrapper) field).value;
    }
}
