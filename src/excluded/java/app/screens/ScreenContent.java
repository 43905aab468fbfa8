/*
 * Compose content lambda with two shapes, chosen by which constructor ran. The three-argument
 * constructor sets kind 0, and invoke then lays out a column node padded by the given
 * PaddingValues, with the ClickHandler as its content. The four-argument constructor sets kind 1,
 * and invoke then calls BackHandlerDialog with the profile, rect and back handler. The three
 * generic fields are cast back to the types their constructor stored.
 */
package app.screens;

import app.ads.ui.SuperlikeOnboarding;
import app.callbacks.Callback2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.profile.model.UserProfile2;
import app.runtime.ComposeRuntime;
import androidx.compose.runtime.Composer;
import app.runtime.CompositionLocalMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ui.core.Alignment;
import ui.core.Modifier;
import ui.core.ModifierLocals;
import ui.geometry.Rect2;
import ui.layout.Arrangements;
import ui.layout.BoxMeasurePolicy;
import ui.layout.ColumnComposables;
import ui.layout.PaddingModifiers;
import ui.layout.PaddingValues;
import ui.layout.ToolbarState;
import ui.node.ComposeNodeFactory;
import ui.node.ComposeNodes;
import ui.slots.ClickHandler;
import ui.updater.ComposeUpdater;

public final class ScreenContent implements Function2 {
    /**
     * Fixed by the constructor: 0 selects the column layout, and any other value selects the
     * dialog branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ScreenContent(UserProfile2 profile, Rect2 rect, Function0 onBack, int ignored) {
        this.kind = 1;
        this.first = profile;
        this.second = rect;
        this.third = onBack;
    }

    public ScreenContent(Modifier modifier, PaddingValues padding, ClickHandler onClick) {
        this.kind = 0;
        this.first = modifier;
        this.second = padding;
        this.third = onClick;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0: {
                Modifier modifier = (Modifier) this.first;
                PaddingValues padding = (PaddingValues) this.second;
                ClickHandler onClick = (ClickHandler) this.third;
                Composer composer2 = (Composer) composer;
                int flags = ((Integer) changed).intValue();
                // The body is skipped only when shouldExecute returns false. With flags 1, (1 & 3)
                // != 2 is true and the body runs. With flags 6, (6 & 3) == 2 and the force bit 6 &
                // 1 is 0, so the composer decides whether to skip.
                if (!composer2.shouldExecute((flags & 3) != 2, flags & 1)) {
                    composer2.skipToGroupEnd();
                } else {
                    Modifier colModifier = PaddingModifiers.padding(modifier, padding);
                    BoxMeasurePolicy measurePolicy = ColumnComposables.columnMeasurePolicy(Arrangements.top,
                            Alignment.Companion.start, composer2, 0);
                    // Long.hashCode folds the 64-bit composite key into an int by XORing its two
                    // halves. The result is set on the node as its key hash.
                    int columnPolicy = Long.hashCode(composer2.getCompositeKeyHash());
                    CompositionLocalMap localMap = composer2.getCurrentCompositionLocalMap();
                    Modifier nodeModifier = ModifierLocals.materialize(colModifier, composer2);
                    ComposeNodeFactory factory = ComposeNodes.ComposeNodeCompanion.constructor;
                    // A null applier reaches invalidApplier. If that call returns, throw null
                    // raises NullPointerException, so no node is emitted without an applier.
                    if (composer2.getApplier() == null) {
                        ComposeRuntime.invalidApplier();
                        throw null;
                    }
                    // Emit the column node and apply its properties
                    composer2.startReusableNode();
                    // A new node is created only while inserting. On recomposition the existing
                    // node is reused, and the setters below act on whichever node is current.
                    if (composer2.getInserting()) {
                        composer2.createNode(factory);
                    } else {
                        composer2.useNode();
                    }
                    Composer composer3 = composer2;
                    // These setters must run after the node is created or reused and before the
                    // content runs, because they target the current node.
                    ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.setMeasurePolicy, measurePolicy, composer3);
                    ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.setCompositionLocalMap, localMap, composer3);
                    ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.setCompositeKeyHash,
                            Integer.valueOf(columnPolicy), composer3);
                    ComposeUpdater.init(composer3, ComposeNodes.ComposeNodeCompanion.initNode);
                    ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.setModifier, nodeModifier, composer3);
                    // The content receives ToolbarState.INSTANCE as its scope and 6 as its flags.
                    // It runs before endNode so its children attach to this column.
                    onClick.invoke(ToolbarState.INSTANCE, composer2, 6);
                    // endNode closes the node opened by startReusableNode. Without it the node
                    // groups would be left unbalanced.
                    composer2.endNode();
                }
                return Unit.INSTANCE;
            }
            default: {
                UserProfile2 profile = (UserProfile2) this.first;
                Rect2 rect = (Rect2) this.second;
                Function0 onBack = (Function0) this.third;
                Composer composer2 = (Composer) composer;
                ((Integer) changed).getClass();
                // This branch ignores the incoming flags' value and always passes
                // updateChangedFlags(1).
                SuperlikeOnboarding.BackHandlerDialog(profile, rect, onBack, composer2,
                        RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}
