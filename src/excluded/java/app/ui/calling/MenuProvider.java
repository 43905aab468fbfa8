/*
 * A zero-argument function that returns a new ThemeColors built with 0 on each call.
 */
package app.ui.calling;

import kotlin.jvm.functions.Function0;

public final class MenuProvider implements Function0 {
    @Override
    public final Object invoke() {
        ThemeColors themeColors = new ThemeColors(0);
        return themeColors;
    }
}
