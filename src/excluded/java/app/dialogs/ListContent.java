/*
 * Each field is final and set once, so every replay passes the same profile, index, list and
 * handlers; only the Composer changes between calls.
 */
package app.dialogs;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.profile.model.UserProfile2;
import androidx.compose.runtime.Composer;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Replays a call to EvtaLia with a profile, an index, a list and two handlers. The
 * constructor's trailing int is dropped.
 */
public final class ListContent implements Function2 {
    public final UserProfile2 item;
    public final int index;
    public final List items;
    public final Function1 onSelect;
    public final Function1 onChange;

    public ListContent(UserProfile2 item, int index, List items, Function1 onSelect, Function1 onChange,
                       int ignored) {
        this.item = item;
        this.index = index;
        this.items = items;
        this.onSelect = onSelect;
        this.onChange = onChange;
    }

    @Override
    public final Object invoke(Object composer, Object ignored) {
        Composer composer2 = (Composer) composer;
        ((Integer) ignored).getClass();
        // The Integer cast just above rejects a wrong argument type. Its value is then ignored,
        // and a fixed updateChangedFlags(1) is passed.
        ProfileBlocksKt.EvtaLia(this.item, this.index, items, onSelect, onChange, composer2,
                RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
