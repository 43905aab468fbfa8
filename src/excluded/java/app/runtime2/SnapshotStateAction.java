/*
 * A zero-argument action whose behaviour depends on kind. Kind 0 hands an AnalyticsTracker and a
 * MutableState to Clearable.update, and any other kind folds an ActionState's queued builder
 * functions into its result.
 */
package app.runtime2;

import icons.IconRenderer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import analytics.AnalyticsTracker;

import androidx.compose.runtime.MutableState;

import app.core.ActionState;
import app.core.ActionBuilder;

import app.saver.BbResult;

public final class SnapshotStateAction implements Function0 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public SnapshotStateAction(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        Unit unit;
        switch (this.kind) {
            case 0: {
                Clearable.update((AnalyticsTracker) this.target, (MutableState) this.argument);
                unit = Unit.INSTANCE;
                return unit;
            }
        }
        // For a null holder, the argument is returned untouched.
        ActionState holder = (ActionState) this.target;
        BbResult outcome = (BbResult) this.argument;
        if (holder != null) {
            IconRenderer<Function1<ActionBuilder, Unit>> actions = holder.actions;
            BbResult copy;
            if (actions.isEmpty()) {
                copy = holder.result;
            } else {
                // Run every pending action on a builder seeded with the current result.
                ActionBuilder builder = new ActionBuilder(holder.result);
                // size is read once, so actions appended while the loop runs are not applied in
                // this pass. For example, result R with actions [a, b] gives a builder seeded with
                // R; a and then b are applied in index order, and builder.result is stored back.
                int size = actions.size();
                for (int i = 0; i < size; i++) {
                    actions.get(i).invoke(builder);
                }
                copy = builder.result;
            }
            holder.result = copy;
            // A null result from the builder still overwrites holder.result, but the caller then
            // gets the argument instead.
            if (copy != null) {
                outcome = copy;
            }
        }
        return outcome;
    }
}
