/*
 * Modifier factory that draws a selection handle. Inside one replaceable group it reads the handle
 * colour from localSelectionColors and remembers an OffsetDrawer keyed on that colour, the stored
 * function and the flag. It applies the drawer through DrawModifiers.applyDrawer.
 */
package ui.text;

import draw.DrawModifiers;
import lambdas.ComposableFunction3;
import modifier.Modifier;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RememberedLambdaState implements ComposableFunction3 {

    public final Function0 previousMask;
    public final boolean previousClippedSelection;

    public RememberedLambdaState(boolean p2, Function0 p) {
        this.previousMask = p;
        this.previousClippedSelection = p2;
    }

    @Override
    public final Object invoke(Object nodeA, Object nodeB, Object nodeC) {
        Modifier then = (Modifier) nodeA;
        Composer updates = (Composer) nodeB;
        ((Integer) nodeC).intValue();
        updates.startReplaceableGroup(-196777734);
        long local = ((SelectionColors) updates.consume(SelectionColorProviders.localSelectionColors)).handleColor;
        // The checks are joined with the non-short-circuit |, so every changed call runs each time
        // and the composer's slot reads keep the same order.
        boolean provider = updates.changed(local);
        Function0 settings = previousMask;
        boolean then_1 = provider | updates.changedInstance(settings);
        boolean state = previousClippedSelection;
        boolean cached = then_1 | updates.changed(state);
        Object process = updates.rememberedValue();
        // A new drawer is built on first composition, when the slot still holds Empty, or when any
        // key changed; otherwise the cached drawer is reused.
        if (cached || process == Composer.Companion.getEmpty()) {
            process = new OffsetDrawer(local, settings, state);
            updates.updateRememberedValue(process);
        }
        Modifier results = DrawModifiers.applyDrawer(then, (Function1) process);
        updates.endReplaceableGroup();
        return results;
    }
}
