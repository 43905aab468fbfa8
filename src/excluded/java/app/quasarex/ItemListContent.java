/*
 * Captures a text, an options list and a choose callback so that, when invoked with a Composer and
 * an Integer, it calls MethodChoiceContent again with those same three values.
 */
package app.quasarex;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ItemListContent implements Function2 {
    public final String text;
    public final List options;
    public final Function1 onChoose;

    public ItemListContent(String str, List list, Function1 onChoose, int i) {
        this.text = str;
        this.options = list;
        this.onChoose = onChoose;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The flags handed to MethodChoiceContent come from updateChangedFlags(1) alone,
        // independent of the Integer argument.
        int i0 = RecomposeScopeImplKt.updateChangedFlags(1);
        MethodChoiceKt.MethodChoiceContent(text, options, onChoose, composer, i0);
        return Unit.INSTANCE;
    }
}
