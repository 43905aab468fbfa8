/*
 * Holds the title, the item list and the four callbacks of a MethodChoiceSheet call, together with
 * its changed flags. Each invoke with a Composer draws that sheet again from the stored values.
 */
package app.quasarex;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LabelledContent implements Function2 {
    public final String title;
    public final List items;
    public final Function1 onSelect;
    public final Function0 onClear;
    public final Function0 onDismiss;
    public final Function1 onValue;
    /**
     * Flags from the original call; invoke ORs the value 1 into them before passing them through
     * updateChangedFlags.
     */
    public final int changed;

    public LabelledContent(String str, List list, Function1 onSelect, Function0 onClear, Function0 onDismiss, Function1 onValue, int i) {
        this.title = str;
        this.items = list;
        this.onSelect = onSelect;
        this.onClear = onClear;
        this.onDismiss = onDismiss;
        this.onValue = onValue;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // With changed = 4, for example, updateChangedFlags receives 4 | 1 = 5; the incoming
        // Integer does not affect it.
        int i0 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        MethodChoiceKt.MethodChoiceSheet(title, items, onSelect, onClear, onDismiss, onValue, composer, i0);
        return Unit.INSTANCE;
    }
}
