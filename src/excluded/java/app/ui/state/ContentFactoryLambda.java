/*
 * Composable function that renders one lazy-list item through LazyListItemContent.render, using
 * the provider, content, index and key captured at construction.
 */
package app.ui.state;

import app.common.LazyListItemContent;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class ContentFactoryLambda implements Function2 {
    public final Object content;
    public final int index;
    public final Object key;
    public final LazyItemProvider provider;

    public ContentFactoryLambda(LazyItemProvider lazyItemProvider, Object obj, int i, Object obj2, int i2) {
        this.provider = lazyItemProvider;
        this.content = obj;
        this.index = i;
        this.key = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Integer) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // The incoming flags i are not passed on; render always receives the value from
        // updateChangedFlags(1).
        LazyListItemContent.render(this.provider, this.content, this.index, this.key, composer, RecomposeScopeImplKt.updateChangedFlags(1));
    }
}
