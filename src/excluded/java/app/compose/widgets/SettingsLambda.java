package app.compose.widgets;

import app.compose4.ComposeChangedFlags;
import app.functions.ComposeLambda;
import app.runtime.Composer;
import app.ui.modifier.Modifier;
import kotlin.Unit;

public final class SettingsLambda implements ComposeLambda {

    public final Modifier theme;
    public final int index;
    public final int count;

    /**
     * The changed argument is not kept; invoke supplies its own mask.
     */
    public SettingsLambda(int index, int changed, int count, Modifier theme) {
        this.theme = theme;
        this.index = index;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        int flags = (Integer) flagsArg;
        // The mask comes from update(1) alone and goes to CommentCount as its second argument,
        // between index and count.
        int changed = ComposeChangedFlags.update(1);
        CommentCountKt.CommentCount(this.index, changed, count, this.theme, composer);
        return Unit.INSTANCE;
    }
}
