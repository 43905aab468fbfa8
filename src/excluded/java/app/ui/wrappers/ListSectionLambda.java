/*
 * Composable function that passes the captured list and index to ListHelper.render. The incoming
 * flags are not forwarded; the call always receives updateChangedFlags(1).
 */
package app.ui.wrappers;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import java.util.List;
import kotlin.Unit;

public final class ListSectionLambda implements Function2 {
    public final int index;
    public final List items;

    public ListSectionLambda(List list, int i, int i2) {
        this.items = list;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Integer) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // The list is handed over as captured, so the index must suit that list in ListHelper.
        ListHelper.render(this.items, this.index, composer, RecomposeScopeImplKt.updateChangedFlags(1));
    }
}
