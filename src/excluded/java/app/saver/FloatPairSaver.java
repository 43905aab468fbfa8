/*
 * Saver that turns a FloatPair into a two-element list, first then second, in field order.
 */
package app.saver;

import kotlin.jvm.functions.Function2;
import app.util.ListUtils;
import style.FloatPair;

public final class FloatPairSaver implements Function2 {

    @Override
    public java.lang.Object invoke(final java.lang.Object owner, final java.lang.Object pair) {
        return ListUtils.toList(
                new java.lang.Float[]{
                        ((FloatPair) pair).first,
                        ((FloatPair) pair).second
                }
        );
    }
}
