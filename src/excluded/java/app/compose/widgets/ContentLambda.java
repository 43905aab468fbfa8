/*
 * Replays a CardRenderer.CardContent call from a (Composer, Integer) function: the constructor
 * captures the selection model, theme modifier, two boolean switches, content lambda, click and
 * change callbacks and the caller's change flags, and invoke forwards them in that same order.
 */
package app.compose.widgets;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.model.SelectionValue;
import androidx.compose.runtime.Composer;
import app.ui.modifier.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ContentLambda implements Function2 {

    public final SelectionValue model;
    public final Modifier theme;
    public final boolean enabled;
    public final boolean visible;
    public final Function2 content;
    public final Function0 onClick;
    public final Function1 onChange;
    public final int changedFlags;

    public ContentLambda(SelectionValue model, Modifier theme, boolean enabled, boolean visible, Function2 content, Function0 onClick, Function1 onChange, int changedFlags) {
        this.model = model;
        this.theme = theme;
        this.enabled = enabled;
        this.visible = visible;
        this.content = content;
        this.onClick = onClick;
        this.onChange = onChange;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        int flags = (Integer) flagsArg;
        // Sets the lowest bit of the captured flags before updateChangedFlags, so 2 becomes 3 and
        // an already odd value stays the same; the other captured values pass through untouched.
        int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        CardRenderer.CardContent(this.model, this.theme, this.enabled, this.visible, this.content, this.onClick, this.onChange, composer, changed);
        return Unit.INSTANCE;
    }
}
