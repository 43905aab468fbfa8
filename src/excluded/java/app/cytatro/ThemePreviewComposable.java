package app.cytatro;

import app.compose4.ComposeChangedFlags;
import app.runtime.Composer;
import ui.slots.ClickHandler;

import functions.ComposeLambda;

public final class ThemePreviewComposable implements ComposeLambda {
    public final ClickHandler theme;

    /**
     * aspectWidth is not stored. invoke always passes updateChangedFlags(7) to themePreview,
     * whatever was given here.
     */
    public ThemePreviewComposable(ClickHandler thumbnail, int aspectWidth) {
        this.theme = thumbnail;
    }

    @Override
    public final Object invoke(Object left, Object right) {
        Composer composer = (Composer) left;
        ((Integer) right).intValue();
        int flags = ComposeChangedFlags.updateChangedFlags(7);
        CytaTroComposables.themePreview(this.theme, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
