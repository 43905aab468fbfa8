/*
 * Returns the value field held by a Selector.
 */
package app.saver;

import kotlin.jvm.functions.Function2;
import style.Selector;

public final class ValueSelector implements Function2 {

    @Override
    public java.lang.Object invoke(final java.lang.Object owner, final java.lang.Object value) {
        return ((Selector) value).value;
    }
}
