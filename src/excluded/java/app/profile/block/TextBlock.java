package app.profile.block;

import app.compose4.ComposeChangedFlags;
import kotlin.Unit;
import lambdas.ComposeLambda;
import app.runtime.Composer;

/**
 * Restart lambda for TextBlockKt.TextBlock; the constructor's changed argument is not stored.
 */
public final class TextBlock implements ComposeLambda {
    public final String text;

    public TextBlock(String text, int changed) {
        this.text = text;
    }

    @Override
    public final Object invoke(Object $composer, Object unused) {
        ((Number) unused).intValue();
        // The flags are always 1.
        int $changed = ComposeChangedFlags.updateChangedFlags(1);
        TextBlockKt.TextBlock(text, (Composer) $composer, $changed);
        return Unit.INSTANCE;
    }
}
