/*
 * Composes the selection count as bold text centred in a box that fills its space, and composes
 * nothing when the count is not positive. The count is fixed when the object is built, so showing
 * a new number needs a new instance. Both branches open a replace group under their own key and
 * share one endReplaceGroup, which keeps the text case and the empty case apart in the composer's
 * slots.
 */
package app.directory;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import app.runtime.ComposeRuntime;
import app.runtime.CompositionLocalMap;
import app.saver.TextStyle;
import app.ui.calling.ThemeColors2;
import app.ui2.TextComposable;
import font.FontWeight;
import kotlin.jvm.functions.Function2;
import layout.BoxLayout;
import layout.FillSize;
import layout.SizeModifiers;
import measure.MeasurePolicy;
import node.ComposeNodeFactory;
import node.ComposeNodes;
import reflect.KProperty;
import ui.Alignment;
import ui.Modifier;
import ui.ModifierLocals;
import unit.Dimens;
import updater.ComposeUpdater;

public final class SelectedCountText implements Function2 {

    public final int count;

    public SelectedCountText(int count) {
        this.count = count;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        Composer composer1 = (Composer) composer;
        int changed1 = ((Number) changed).intValue();

        KProperty<Object>[] kPropertyArr = FilesSelectFragment.$$delegatedProperties;

        // Same skip rule as the other composables here: bit 0 of changed forces the body to run,
        // while a value such as 2 lets the composer skip it.
        if (composer1.shouldExecute(changed1 & 1, (changed1 & 3) != 2)) {
            int currentCount = this.count;
            // Only positive counts draw anything; 0 and negative counts take the empty group
            // below.
            if (currentCount > 0) {
                composer1.startReplaceGroup(236379303);
                FillSize fillMax = SizeModifiers.fillMax;
                MeasurePolicy slotCenter = BoxLayout.boxMeasurePolicy(Alignment.AlignmentCompanion.center, false);
                int compoundKeyHash = Long.hashCode(composer1.compoundKeyHash());
                CompositionLocalMap localMap = composer1.currentCompositionLocalMap();
                Modifier resolve = ModifierLocals.resolve(fillMax, composer1);
                ComposeNodeFactory composeNodeFactory = ComposeNodes.ComposeNodeCompanion.constructor;
                // A node can be emitted only while the composer has an applier; without one the
                // runtime is told and the call does not continue.
                if (composer1.applier() == null) {
                    ComposeRuntime.invalidApplier();
                    throw null;
                }
                composer1.startNode();
                // The box node is created on first composition and reused on later ones, and the
                // settings below update it.
                if (composer1.inserting()) {
                    composer1.createNode(composeNodeFactory);
                } else {
                    composer1.useNode();
                }
                ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.alignmentSetter, slotCenter, composer1);
                ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.densitySetter, localMap, composer1);
                Integer boxedCompoundKeyHash = compoundKeyHash;
                ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.hashCodeKey, boxedCompoundKeyHash, composer1);
                ComposeUpdater.init(composer1, ComposeNodes.ComposeNodeCompanion.hashKey);
                ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.modifierKey, resolve, composer1);
                // A count of 12 is shown as the text "12".
                String str = String.valueOf(currentCount);
                FontWeight fontWeight = FontWeight.BOLD;
                // Bold 12 sp text on 16 sp lines with 0.4 em letter spacing, passed through
                // ThemeColors2.headerTinyText before the text uses it.
                long fontSize = Dimens.sp(12);
                long lineHeight = Dimens.sp(16);
                long letterSpacing = Dimens.em(0.4);
                TextComposable.Text(str, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        ThemeColors2.headerTinyText(new TextStyle(0L, fontSize, fontWeight, null, null, letterSpacing, null, 0, 0, lineHeight, 16646009)), composer1, 0, 0, 65534);
                // Closes the box node inside the positive branch; the replace group is closed
                // after the if.
                composer1.endNode();
            } else {
                // The empty branch still opens a group, under a different key, so the shared
                // endReplaceGroup below always has a group to close.
                composer1.startReplaceGroup(-1283636536);
            }
            composer1.endReplaceGroup();
        } else {
            composer1.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }

}
