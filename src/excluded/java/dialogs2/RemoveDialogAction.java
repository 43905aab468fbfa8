/*
 * On invoke, asks the owning DialogsFragment's dialog navigator, looked up at call time, to open
 * the services screen in the stored fragment manager.
 */
package dialogs2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RemoveDialogAction implements Function0 {
    public final DialogsFragment owner;
    public final androidx.fragment.app.z_2 fragmentManager;

    public RemoveDialogAction(DialogsFragment dialogsFragment, androidx.fragment.app.z_2 host) {
        this.owner = dialogsFragment;
        this.fragmentManager = host;
    }

    @Override
    public final Object invoke() {
        kotlin.reflect.KProperty<Object>[] properties = DialogsFragment.properties5;
        this.owner.getDialogNavigator().openServices(this.fragmentManager);
        return Unit.a;
    }
}
