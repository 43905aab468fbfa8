package app.ui.composables;

import lambdas.ComposeLambda;

import kotlin.Unit;

import app.compose4.ComposeChangedFlags;
import app.runtime.Composer;

public final class FlagComposable implements ComposeLambda {
    public final /* synthetic */ SettingsText state;
    public final /* synthetic */ boolean enabled;

    /**
     * The flags argument is not kept, so the mask passed to Flag is always update(1).
     */
    public FlagComposable(SettingsText state, boolean enabled, int flags) {
        this.state = state;
        this.enabled = enabled;
    }

    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int changed = ComposeChangedFlags.update(1);
        // The captured SettingsText and enabled flag are passed through as they were at creation.
        AlertViewDialog.Flag(this.state, this.enabled, composer, changed);
        return Unit.INSTANCE;
    }
}
