/*
 * Lets Compose rerun ImpressionsPerDayKt.ImpressionsPerDay with the same selected IdNameData, item
 * list and selection callback. On every invoke the stored change flags get the low bit set and go
 * through updateChangedFlags. The runtime's own int argument is unboxed and ignored.
 */
package app.velsavik.configuration;

import java.util.List;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import ru.dalmenix.search2.data.IdNameData;

public final class IdNameComposable implements Function2 {
    public final IdNameData selected;
    public final List items;
    public final Function1 onSelect;
    public final int changed;

    public IdNameComposable(IdNameData selected, List items, Function1 onSelect, int changed) {
        this.selected = selected;
        this.items = items;
        this.onSelect = onSelect;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The selected item and the list are held by reference, so changes made to the list after
        // construction are seen here.
        ImpressionsPerDayKt.ImpressionsPerDay(this.selected, this.items, this.onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
