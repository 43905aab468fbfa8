package app.cytatro;

import app.compose4.ComposeChangedFlags;
import app.runtime.Composer;
import modifiers.Modifier;

import functions.ComposeLambda;

public final class ColorItem implements ComposeLambda {
    public final long colorValue;
    public final Modifier colorHolder;

    /**
     * flags is discarded. invoke draws colorSwatch with the stored color and modifier under
     * updateChangedFlags(1).
     */
    public ColorItem(long color, Modifier tracker, int flags) {
        this.colorValue = color;
        this.colorHolder = tracker;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        Composer composer = (Composer) a;
        ((Integer) b).intValue();
        int flags = ComposeChangedFlags.updateChangedFlags(1);
        CytaTroComposables.colorSwatch(this.colorValue, this.colorHolder, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
