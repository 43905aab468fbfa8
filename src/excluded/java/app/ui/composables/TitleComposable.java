package app.ui.composables;

import lambdas.ComposeLambda;

import kotlin.Unit;

import app.compose4.ComposeChangedFlags;
import app.runtime.Composer;

public final class TitleComposable implements ComposeLambda {
    public final /* synthetic */ String title;
    public final /* synthetic */ int flags;

    /**
     * Composable body that redraws AlertViewDialog.Title for the captured title.
     */
    public TitleComposable(String title, int flags) {
        this.title = title;
        this.flags = flags;
    }

    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The Integer is only unboxed, so null throws. The mask is the captured flags with bit 1
        // set.
        int changed = ComposeChangedFlags.update(1 | this.flags);
        AlertViewDialog.Title(this.title, composer, changed);
        return Unit.INSTANCE;
    }
}
