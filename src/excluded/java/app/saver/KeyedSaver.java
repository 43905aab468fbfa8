/*
 * Saver for a BbResult. It produces a two-element list of its raw key and its value passed through
 * CardInfo.store with CardInfo.labelKey, so the key stays as-is and only the value is converted.
 */
package app.saver;

import kotlin.jvm.functions.Function2;
import app.util.ListUtils;
import app.callbacks2.SaverScope;

public final class KeyedSaver implements Function2 {

    @Override
    public java.lang.Object invoke(final java.lang.Object owner, final java.lang.Object entry) {
        SaverScope scope = (SaverScope) owner;
        return ListUtils.toList(
                new java.lang.Object[]{
                        ((BbResult) entry).key,
                        CardInfo.store(
                                ((BbResult) entry).value,
                                CardInfo.labelKey,
                                scope
                        )
                }
        );
    }
}
