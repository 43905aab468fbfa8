package app.compose.effects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.ComposeChangedFlags;
import app.lambda.ComposeLambda;
import app.runtime.Composer;
import app.ui.Modifier;

/**
 * Re-runs textInput with the captured arguments. The flags are fixed at 3073, which is 3072 | 1.
 */
public final class TextInputLambda implements ComposeLambda {
    public final String title;
    public final String value;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int count;

    public TextInputLambda(String str, String str2, Function0 function0, Modifier modifier, int i, int i2) {
        this.title = str;
        this.value = str2;
        this.onClick = function0;
        this.modifier = modifier;
        this.count = i;
    }

    @Override // app.lambda.ComposeLambda
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ComposeChangedFlags.update(3073);
        // count is passed after modifier here, although the constructor takes it just before an
        // int that is not stored.
        ChatFragment.textInput(this.title, this.value, this.onClick, this.modifier, this.count, composer, changed);
        return Unit.INSTANCE;
    }
}
