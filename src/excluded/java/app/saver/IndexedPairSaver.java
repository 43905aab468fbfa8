/*
 * Saver for a Wrapped value. It produces a two-element list: its index rewrapped as Wrapped.Index
 * and stored through CardInfo.store with IndexKeys.slot, followed by its raw value.
 */
package app.saver;

import kotlin.jvm.functions.Function2;
import app.util.ListUtils;
import app.callbacks2.SaverScope;
import style.Wrapped;

public final class IndexedPairSaver implements Function2 {

    @Override
    public java.lang.Object invoke(final java.lang.Object owner, final java.lang.Object dummy) {
        SaverScope scope = (SaverScope) owner;
        return ListUtils.toList(
                new java.lang.Object[]{
                        CardInfo.store(
                                new Wrapped.Index(((Wrapped) dummy).index),
                                IndexKeys.slot,
                                scope
                        ),
                        ((Wrapped) dummy).value
                }
        );
    }
}
