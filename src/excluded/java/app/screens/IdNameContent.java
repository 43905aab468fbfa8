/*
 * Replays VariantPicker with the captured IdNameData, option list, modifier and selection handler,
 * using the Composer it is given. The trailing constructor int is discarded.
 */
package app.screens;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import ru.dalmenix.search2.data.IdNameData;
import ui.core.Modifier;

public final class IdNameContent implements Function2 {
    public final IdNameData item;
    public final List items;
    public final Modifier context;
    public final Function1 onSelect;

    public IdNameContent(IdNameData item, List items, Modifier context, Function1 onSelect, int unused) {
        this.item = item;
        this.items = items;
        this.context = context;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object composer, Object ignored) {
        Composer composer2 = (Composer) composer;
        ((Integer) ignored).getClass();
        // The flags passed are the constant 385, not anything captured. Every replay therefore
        // uses the same value, and the Integer argument is only type-checked.
        VariantPicker.VariantPicker(this.item, this.items, context, onSelect, composer2,
                RecomposeScopeImplKt.updateChangedFlags(385));
        return Unit.INSTANCE;
    }
}
