/*
 * Replays a CommentCount call with a captured index, count and theme modifier when invoked as a
 * (Composer, Integer) function.
 */
package app.compose.widgets;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import app.ui.modifier.Modifier;
import kotlin.Unit;

public final class SettingsLambda implements Function2 {

    public final Modifier theme;
    public final int index;
    public final int count;

    public SettingsLambda(int index, int changed, int count, Modifier theme) {
        this.theme = theme;
        this.index = index;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        int flags = (Integer) flagsArg;
        // CommentCount receives these flags between index and count, with the composer last,
        // matching its own parameter order.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        CommentCountKt.CommentCount(this.index, changed, count, this.theme, composer);
        return Unit.INSTANCE;
    }
}
