/*
 * Replays a ChatFragment.textInput call with a stored title, value, click callback, modifier and
 * count, using the Composer from invoke's first argument.
 */
package app.compose.effects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import app.ui.Modifier;

public final class TextInputLambda implements Function2 {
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

    @Override // app.lambda.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Uses the fixed value 3073, which is 3072 with bit 0 set, instead of flags captured by
        // the constructor.
        int changed = RecomposeScopeImplKt.updateChangedFlags(3073);
        ChatFragment.textInput(this.title, this.value, this.onClick, this.modifier, this.count, composer, changed);
        return Unit.INSTANCE;
    }
}
