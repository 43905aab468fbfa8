/*
 * Emits a box layout whose tap calls onRetry, and shows inside it an information dialog for a
 * failed login. The dialog's title, message and close label come from string resources, and its
 * image comes from a drawable resource. onClose is passed to DialogData2 twice: once right after
 * the image and once right after the close label. The box node is created on the first composition
 * and reused afterwards. When the composer reports nothing to do, the group is skipped.
 */
package app.auth.screen;

import app.dialog2.DialogData2;
import app.dialog2.DialogState;
import androidx.compose.runtime.Composer;
import app.runtime.ComposeRuntime;
import app.runtime.CompositionLocalMap;
import callbacks.PhotoListItems;
import app.compose.profile.DialogHost;
import updater.ComposeUpdater;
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
import resources.StringResources;

public final class LoginErrorDialog implements Function2 {
    public final Function0 onRetry;
    public LoginErrorDialog(Function0 function0, Function0 function02) {
        this.onRetry = function0;
        this.onClose = function02;
    }

    @Override // lambdas.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int iIntValue = ((Number) obj2).intValue();
        if (composer.shouldExecute(iIntValue & 1, (iIntValue & 3) != 2)) {
            // A tap anywhere in the box calls onRetry, while the dialog's own actions are wired to
            // onClose.
            Modifier modifierA = PhotoListItems.onTap(Modifier.ModifierCompanion.INSTANCE, onRetry);
            // The box uses top-start alignment, so the single dialog child is placed at the
            // top-start corner.
            MeasurePolicy measurePolicyD = BoxLayout.rememberBoxMeasurePolicy(Alignment.AlignmentCompanion.topStart, false);
            int i2 = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap compositionLocalsFromLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier modifierC = ModifierLocals.materialize(modifierA, composer);
            ComposeNodes.Companion.getClass();
            ComposeNodeFactory composeNodeFactoryB = ComposeNodes.ComposeNodeCompanion.constructor;
            // Without an applier, this branch ends in a throw, so no node is started.
            if (composer.getApplier() == null) {
                ComposeRuntime.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            // The first composition creates the box node from the factory, and later runs reuse
            // it.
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
            // A new InfoState and DialogData2 are built on every run, with strings resolved in the
            // current composition, so a recomposition picks up changed resources. DialogHost.show
            // receives false and null for its other options.
            DialogHost.show(new DialogState.InfoState(new DialogData2(StringResources.stringResource(ru.dalmenix.search.R.string.activity_authorization_login_error_title, composer), StringResources.stringResource(ru.dalmenix.search.R.string.activity_authorization_login_error, composer), null, null, Integer.valueOf(ru.dalmenix.search.R.drawable.pic_stop), onClose, false, StringResources.stringResource(ru.dalmenix.search.R.string.base_close, composer), onClose, null, null, 15020)), false, null, composer, 0, 6);
            // Pairs with startReusableNode above, so the dialog is emitted as the box's child.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function0 onClose;
}
