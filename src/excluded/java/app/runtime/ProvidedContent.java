/*
 * Calls ThemedSurface.provide again with the stored provider array, content lambda and original
 * changed flags each time it is invoked with a Composer.
 */
package app.runtime;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ProvidedContent implements Function2 {
    public final ProvidedValue[] providers;
    public final Function2 content;
    public final int changed;

    public ProvidedContent(ProvidedValue[] providers, Function2 content, int i) {
        this.providers = providers;
        this.content = content;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The value 1 is ORed into changed before updateChangedFlags, so changed 6 becomes 7.
        int i0 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        ThemedSurface.provide(providers, content, composer, i0);
        return Unit.INSTANCE;
    }
}
