/*
 * One Function1 class serves three callbacks, chosen by kind: 0 pushes a Float into a
 * FloatValueHolder, 1 passes an AdapterItem and the argument to bt0.a, and any other kind
 * refreshes an ActionMode's content rect.
 */
package app.runtime;

import android.view.ActionMode;
import app.adapters.AdapterItem;
import app.toolbar.ActionModeHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import yads.bt0;

public final class ActionModeCallbacks implements Function1 {
    public final int kind;
    public final Object target;

    public ActionModeCallbacks(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                ((FloatValueHolder) target).update((Float) obj);
                return Unit.INSTANCE;
            case 1:
                return bt0.a((AdapterItem) target, obj);
            default:
                ActionMode actionMode = ((ActionModeHolder) target).actionMode;
                // With no ActionMode held, nothing is refreshed, but Unit is still returned.
                if (actionMode != null) {
                    actionMode.invalidateContentRect();
                }
                return Unit.INSTANCE;
        }
    }
}
