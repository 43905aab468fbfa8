/*
 * Replays a photoItem call: the constructor stores title, value, count, the two callbacks and a
 * defaults mask, and invoke casts its first argument to Composer and passes them back to
 * PhotoItemKt.photoItem.
 */
package app.cache;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class ScreenContentLambda implements Function2 {
    public final String title;
    public final int value;
    public final Integer count;
    public final Function0 onClick;
    public final Function0 onDismiss;
    public final int defaultsMask;

    public ScreenContentLambda(String str, int i, Integer num, Function0 function0, Function0 function02, int i2, int i3) {
        this.title = str;
        this.value = i;
        this.count = num;
        this.onClick = function0;
        this.onDismiss = function02;
        this.defaultsMask = i3;
    }

    @Override // app.lambda.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Flags are built from the constant 1 rather than from a stored value, while defaultsMask
        // goes through unchanged as the last argument.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        PhotoItemKt.photoItem(this.title, this.value, this.count, this.onClick, this.onDismiss, composer, changed, this.defaultsMask);
        return Unit.INSTANCE;
    }
}
