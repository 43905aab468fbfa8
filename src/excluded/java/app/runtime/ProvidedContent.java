package app.runtime;

import app.compose4.ComposeChangedFlags;
import app.lambda.ComposeLambda;
import kotlin.Unit;

/**
 * Re-invokes the provider wrapper around content with the captured provided values.
 */
public final class ProvidedContent implements ComposeLambda {
    public final ProvidedValue[] providers;
    public final ComposeLambda content;
    public final int changed;

    public ProvidedContent(ProvidedValue[] providers, ComposeLambda content, int i) {
        this.providers = providers;
        this.content = content;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The caller's changed flags are kept with the lowest bit forced on.
        int i0 = ComposeChangedFlags.updateChangedFlags(changed | 1);
        ThemedSurface.provide(providers, content, composer, i0);
        return Unit.INSTANCE;
    }
}
