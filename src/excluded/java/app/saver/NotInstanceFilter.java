/*
 * Predicate that returns true for any argument that is not a MessageList, including null.
 */
package app.saver;

import kotlin.jvm.functions.Function1;

public final class NotInstanceFilter implements Function1 {

    @Override
    public java.lang.Object invoke(final java.lang.Object it) {
        return Boolean.valueOf(!(it instanceof MessageList));
    }
}
