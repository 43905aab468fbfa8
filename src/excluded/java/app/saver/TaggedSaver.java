/*
 * Saver for a TagList.Entry. It produces a two-element list of its raw tag and its value stored
 * through CardInfo.store with CardInfo.tagKey.
 */
package app.saver;

import kotlin.jvm.functions.Function2;
import app.util.ListUtils;
import app.callbacks2.SaverScope;

public final class TaggedSaver implements Function2 {

    @Override
    public java.lang.Object invoke(final java.lang.Object owner, final java.lang.Object entry) {
        SaverScope scope = (SaverScope) owner;
        return ListUtils.toList(
                new java.lang.Object[]{
                        ((TagList.Entry) entry).tag,
                        CardInfo.store(
                                ((TagList.Entry) entry).value,
                                CardInfo.tagKey,
                                scope
                        )
                }
        );
    }
}
