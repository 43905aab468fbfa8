/*
 * Composable lambda for the age-range section. It keeps a CharacterInfo, an ItemStore and a
 * one-argument callback, and on each invoke forwards all three to
 * SearchPreferencesKt.ageRangeSection. It also passes the Composer it receives and flags built
 * from the constant 1.
 */
package app.actions3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import character.CharacterInfo;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import store.ItemStore;

public final class ItemFlowHandler implements Function2 {

    public final CharacterInfo source;

    public final ItemStore flow;

    /**
     * One-argument callback handed straight to ageRangeSection; this class never calls it itself.
     */
    public final Function1 handler;

    public ItemFlowHandler(
            final CharacterInfo characterInfo,
            final ItemStore itemStore,
            final Function1 function1,
            int i) {
        this.source = characterInfo;
        this.flow = itemStore;
        this.handler = function1;
    }

    @Override
    public java.lang.Object invoke(final java.lang.Object composer, final java.lang.Object flags) {
        Composer currentComposer = (Composer) composer;
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        // Argument order is source, store, callback, then composer and flags, and must match
        // ageRangeSection's parameter order.
        SearchPreferencesKt.ageRangeSection(
                this.source, this.flow, this.handler, currentComposer, changed
        );
        return kotlin.Unit.INSTANCE;
    }
}
