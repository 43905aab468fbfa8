/*
 * One-argument function that wraps a given map into a new KeyedStateHolder together with the
 * stored filter and loader; an argument that is not a Map fails the cast with ClassCastException.
 */
package app.ui.state;

import app.callbacks2.EntryMap;
import app.callbacks2.PageFilter;
import java.util.Map;
import kotlin.jvm.functions.Function1;

public final class MapToStateLambda implements Function1 {
    public final PageFilter filter;
    public final EntryMap loader;

    public MapToStateLambda(PageFilter pageFilter, EntryMap entryMap) {
        this.filter = pageFilter;
        this.loader = entryMap;
    }

    @Override
    public final Object invoke(Object obj) {
        return new KeyedStateHolder(this.filter, (Map) obj, this.loader);
    }
}
