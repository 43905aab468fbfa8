/*
 * Saver for an IndexHolder. It produces a two-element list of its raw label and its index wrapped
 * in IndexWrapper and stored with IndexKeys.index; FieldReader unwraps that wrapper's value.
 */
package app.saver;

import kotlin.jvm.functions.Function2;
import app.util.ListUtils;
import app.callbacks2.SaverScope;

public final class PairSaver implements Function2 {

    @Override
    public java.lang.Object invoke(final java.lang.Object owner, final java.lang.Object value) {
        SaverScope scope = (SaverScope) owner;
        return ListUtils.toList(
                new java.lang.Object[]{
                        ((IndexHolder) value).label,
                        CardInfo.store(
                                new IndexWrapper(((IndexHolder) value).index),
                                IndexKeys.index,
                                scope
                        )
                }
        );
    }
}
