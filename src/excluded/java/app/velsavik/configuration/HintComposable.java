package app.velsavik.configuration;

import app.compose4.ComposeChangedFlags;
import app.lambdas.ComposeLambda;
import app.runtime.Composer;
import kotlin.Unit;

public final class HintComposable implements ComposeLambda {
    public final String text;

    /**
     * The changed argument is not stored. Hint always gets update(1), and visible goes last, after
     * Composer.
     */
    public HintComposable(int changed, String text, boolean visible) {
        this.text = text;
        this.visible = visible;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        ComposeActionRunner.Hint(ComposeChangedFlags.update(1), text, composer, visible);
        return Unit.INSTANCE;
    }

    public final boolean visible;
}
