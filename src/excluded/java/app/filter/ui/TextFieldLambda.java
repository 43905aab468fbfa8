/*
 * Replays EmptyStateStatelessContent.titleRow with the stored text, click callback and selected
 * flag.
 */
package app.filter.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class TextFieldLambda implements Function2 {
    public final String text;
    public final boolean selected;
    public final Function0 onClick;

    public TextFieldLambda(int i, String str, Function0 function0, boolean z) {
        this.text = str;
        this.selected = z;
        this.onClick = function0;
    }

    @Override // app.lambda.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // titleRow takes the flags first and the selected flag last, after the composer, so the
        // order differs from the fields; the flags come from the constant 1.
        EmptyStateStatelessContent.titleRow(RecomposeScopeImplKt.updateChangedFlags(1), this.text, this.onClick, composer, this.selected);
        return Unit.INSTANCE;
    }
}
