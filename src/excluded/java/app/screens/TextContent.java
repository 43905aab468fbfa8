package app.screens;

import app.compose4.ComposeChangedFlags;
import app.functions.ComposeLambda;
import app.runtime.Composer;
import kotlin.Unit;
import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordHelpKt;

/**
 * Mode 0 shows text as a DayLabel. Any other mode shows it as BodyText.
 */
public final class TextContent implements ComposeLambda {
    public final int mode;
    public final String text;

    /**
     * The middle int is not stored and has no effect.
     */
    public TextContent(String text, int unused, int mode) {
        this.mode = mode;
        this.text = text;
    }

    @Override
    public final Object invoke(Object composer, Object ignored) {
        int mode = this.mode;
        Composer composer2 = (Composer) composer;
        ((Integer) ignored).getClass();
        // changed is only cast and null-checked. Both branches pass the same fixed flags.
        switch (mode) {
            case 0: {
                DayLabel.DayLabel(this.text, composer2, ComposeChangedFlags.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            default: {
                RestorePasswordHelpKt.BodyText(this.text, composer2, ComposeChangedFlags.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}
