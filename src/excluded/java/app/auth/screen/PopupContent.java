/*
 * Wraps an already built dialog state in a tappable box. invoke emits a box layout node whose tap
 * runs onClick, and shows dialogState through DialogHost inside it. Unlike LoginErrorDialog, the
 * dialog content is fixed at construction, so showing different text needs a new PopupContent.
 */
package app.auth.screen;

import app.dialog2.DialogState;
import androidx.compose.runtime.Composer;
import app.runtime.ComposeRuntime;
import app.runtime.CompositionLocalMap;
import callbacks.PhotoListItems;
import updater.ComposeUpdater;
import app.compose.profile.DialogHost;
import kotlin.jvm.functions.Function2;
import measure.MeasurePolicy;
import ui.Alignment;
import ui.Modifier;
import ui.ModifierLocals;
import node.ComposeNodeFactory;
import node.ComposeNodes;
import foundation.BoxLayout;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PopupContent implements Function2 {
    public final Function0 onClick;
    /**
     * The InfoState is stored as given and reused on every invoke.
     */
    public PopupContent(Function0 function0, DialogState.InfoState infoState) {
        this.onClick = function0;
        this.dialogState = infoState;
    }

    @Override // lambdas.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int iIntValue = ((Number) obj2).intValue();
        // The composer may skip only when the low two bits of the flags equal 2. Any other value
        // makes it emit the box.
        if (composer.shouldExecute(iIntValue & 1, (iIntValue & 3) != 2)) {
            Modifier modifierA = PhotoListItems.onTap(Modifier.ModifierCompanion.INSTANCE, onClick);
            MeasurePolicy measurePolicyD = BoxLayout.rememberBoxMeasurePolicy(Alignment.AlignmentCompanion.topStart, false);
            // The key hash and the locals are captured before the node starts, so the setters
            // below write these same values into it.
            int i2 = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap compositionLocalsFromLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier modifierC = ModifierLocals.materialize(modifierA, composer);
            ComposeNodes.Companion.getClass();
            ComposeNodeFactory composeNodeFactoryB = ComposeNodes.ComposeNodeCompanion.constructor;
            // Without an applier, this branch ends in a throw, so startReusableNode is never
            // reached.
            if (composer.getApplier() == null) {
                ComposeRuntime.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            // The first composition creates the node, and later runs reuse it and rewrite its
            // properties.
            if (composer.getInserting()) {
                composer.createNode(composeNodeFactoryB);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.setMeasurePolicy, measurePolicyD, composer);
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.setCompositionLocalMap, compositionLocalsFromLocalMap, composer);
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.setCompositeKeyHash, Integer.valueOf(i2), composer);
            ComposeUpdater.init(composer, ComposeNodes.ComposeNodeCompanion.initNode);
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.setModifier, modifierC, composer);
            // The same InfoState instance is passed on every run. DialogHost gets false and null
            // for its other options.
            DialogHost.show(dialogState, false, null, composer, 0, 6);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final DialogState.InfoState dialogState;

}
