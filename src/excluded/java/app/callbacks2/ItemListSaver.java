/*
 * Acts as a two-argument function whose behaviour is fixed by the constructor used. One form wraps
 * a list-producing function and checks that its items can be saved. The other renders a
 * DeleteProfileDialogFragment's content with a Composer.
 */
package app.callbacks2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.dialog.DeleteProfileDialogFragment;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;

public final class ItemListSaver implements Function2 {
    public final int kind;
    public final Object target;

    public ItemListSaver(Function2 target) {
        kind = 0;
        this.target = target;
    }

    /**
     * The marker argument is not stored; it only selects this constructor, and so kind 1.
     */
    public ItemListSaver(DeleteProfileDialogFragment target, int marker) {
        kind = 1;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (kind) {
            case 0: {
                SaverScope scope = (SaverScope) p0;
                List list = (List) ((Function2) target).invoke(scope, p1);
                Collection collection = list;
                int size = collection.size();
                for (int i = 0; i < size; i++) {
                    Object item = list.get(i);
                    // Null items pass. Any other item must pass scope.canBeSaved, and the first
                    // failing index is named in the exception; for example, the third item fails
                    // as index 2.
                    if (item != null && !scope.canBeSaved(item)) {
                        throw new IllegalArgumentException("item at index " + i + " can't be saved: " + item);
                    }
                }
                // Returns a new ArrayList copy of the items, or null when the list is empty.
                return !collection.isEmpty() ? new ArrayList<>(collection) : null;
            }
            default: {
                ((DeleteProfileDialogFragment) target).renderContent(
                        RecomposeScopeImplKt.updateChangedFlags(1),
                        (Composer) p0
                );
                return Unit.INSTANCE;
            }
        }
    }
}
