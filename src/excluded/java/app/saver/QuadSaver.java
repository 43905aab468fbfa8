/*
 * Saver for a QuadValue. It stores its four fields in order, first through fourth, each through
 * CardInfo.store with the same CardInfo.propertyKey, and returns them as a four-element list.
 */
package app.saver;

import kotlin.jvm.functions.Function2;
import app.util.ListUtils;
import app.callbacks2.SaverScope;

public final class QuadSaver implements Function2 {

    @Override
    public java.lang.Object invoke(final java.lang.Object owner, final java.lang.Object value) {
        SaverScope scope = (SaverScope) owner;
        // All four entries share one key, so only list position tells them apart; reordering these
        // entries would swap the fields when they are read back.
        return ListUtils.toList(
                new java.lang.Object[]{
                        CardInfo.store(
                                ((QuadValue) value).first,
                                CardInfo.propertyKey,
                                scope
                        ),
                        CardInfo.store(
                                ((QuadValue) value).second,
                                CardInfo.propertyKey,
                                scope
                        ),
                        CardInfo.store(
                                ((QuadValue) value).third,
                                CardInfo.propertyKey,
                                scope
                        ),
                        CardInfo.store(
                                ((QuadValue) value).fourth,
                                CardInfo.propertyKey,
                                scope
                        )
                }
        );
    }
}
