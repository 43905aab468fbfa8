package app.ui.composables;

import lambdas.ComposeLambda;

import kotlin.Unit;

import app.compose4.ComposeChangedFlags;
import app.runtime.Composer;
import ui.Modifier;

public final class IconComposable implements ComposeLambda {
    public final /* synthetic */ String label;
    public final /* synthetic */ Modifier modifier;
    public final /* synthetic */ int flags;
    public final /* synthetic */ int changed;

    /**
     * Two masks are captured: flags gets bit 1 added on each call, while changed is passed on as
     * given.
     */
    public IconComposable(int flags, int changed, Modifier modifier, String label) {
        this.label = label;
        this.modifier = modifier;
        this.flags = flags;
        this.changed = changed;
    }

    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int icon = ComposeChangedFlags.update(1 | this.flags);
        // The first argument is the updated mask and the second is the captured changed value.
        AlertViewDialog.IconLabel(icon, this.changed, this.modifier, this.label, composer);
        return Unit.INSTANCE;
    }
}
