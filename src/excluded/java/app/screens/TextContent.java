/*
 * Renders a single captured string, either as a DayLabel for mode 0 or as the restore-password
 * BodyText for any other mode, using the Composer it is given. The constructor's middle int is not
 * stored; mode is its last argument.
 */
package app.screens;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordHelpKt;

public final class TextContent implements Function2 {
    public final int mode;
    public final String text;

    public TextContent(String text, int unused, int mode) {
        this.mode = mode;
        this.text = text;
    }

    @Override
    public final Object invoke(Object composer, Object ignored) {
        int mode = this.mode;
        Composer composer2 = (Composer) composer;
        ((Integer) ignored).getClass();
        // Both branches pass the same updateChangedFlags(1), so only the composable being called
        // differs between modes.
        switch (mode) {
            case 0: {
                DayLabel.DayLabel(this.text, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            default: {
                RestorePasswordHelpKt.BodyText(this.text, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}
