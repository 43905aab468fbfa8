/*
 * Saver for a LongPair. It wraps each of its two long fields in a TextUnit and stores both with
 * CardInfo.unitKey, giving a two-element list in first, second order.
 */
package app.saver;

import kotlin.jvm.functions.Function2;
import app.util.ListUtils;
import app.callbacks2.SaverScope;
import style.LongPair;
import units.TextUnit;

public final class LongPairSaver implements Function2 {

    @Override
    public java.lang.Object invoke(final java.lang.Object owner, final java.lang.Object pair) {
        SaverScope scope = (SaverScope) owner;
        return ListUtils.toList(
                new java.lang.Object[]{
                        CardInfo.store(
                                new TextUnit(((LongPair) pair).first),
                                CardInfo.unitKey,
                                scope
                        ),
                        CardInfo.store(
                                new TextUnit(((LongPair) pair).second),
                                CardInfo.unitKey,
                                scope
                        )
                }
        );
    }
}
