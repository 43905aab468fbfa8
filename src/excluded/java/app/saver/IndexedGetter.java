/*
 * Unwraps a Wrapped.Index and returns its value field.
 */
package app.saver;

import kotlin.jvm.functions.Function2;
import style.Wrapped;

public final class IndexedGetter implements Function2 {

    @Override
    public java.lang.Object invoke(final java.lang.Object owner, final java.lang.Object value) {
        return ((Wrapped.Index) value).value;
    }
}
