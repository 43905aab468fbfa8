/*
 * Zero-argument factory that builds a new KeyedStateHolder from the stored filter and loader,
 * starting with an empty map; MapToStateLambda builds the same kind of holder from a given map.
 */
package app.ui.state;

import app.callbacks2.EntryMap;
import app.callbacks2.PageFilter;
import app.collections.EmptyMap;
import kotlin.jvm.functions.Function0;

public final class CreateStateFunction0 implements Function0 {
    public final PageFilter filter;
    public final EntryMap loader;

    public CreateStateFunction0(PageFilter pageFilter, EntryMap entryMap) {
        this.filter = pageFilter;
        this.loader = entryMap;
    }

    @Override
    public final Object invoke() {
        return new KeyedStateHolder(this.filter, EmptyMap.INSTANCE, this.loader);
    }
}
