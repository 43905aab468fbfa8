/*
 * Composable function that asks a LazyItemProvider to render the item at the stored index with the
 * stored key. It passes 0 as flags, or skips the group when the composer reports that the inputs
 * allow skipping.
 */
package app.ui.state;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class DelegatedCallLambda implements Function2 {
    public final int index;
    public final Object key;
    public final LazyItemProvider provider;

    public DelegatedCallLambda(int i, Object obj, LazyItemProvider lazyItemProvider) {
        this.provider = lazyItemProvider;
        this.index = i;
        this.key = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Integer) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // This is the same skip test as in the other wrappers: it is false only for low bits 10 of
        // i.
        if (composer.shouldExecute(i & 1, (i & 3) != 2)) {
            this.provider.renderItem(this.index, this.key, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
    }
}
