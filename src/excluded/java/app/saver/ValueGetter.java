/*
 * Returns the value field of a Box.
 */
package app.saver;

import kotlin.jvm.functions.Function2;
import style.Box;

public final class ValueGetter implements Function2 {

    @Override
    public java.lang.Object invoke(final java.lang.Object owner, final java.lang.Object value) {
        return ((Box) value).value;
    }
}
