/*
 * Opens the calls pager on each invoke. It takes the owner's dialog navigator and asks it to open
 * a new CallsPagerFragment in the stored fragment manager, passing 0 and true.
 */
package dialogs2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.calls.CallsPagerFragment;
import app.transition.TransitionManager;

public final class OpenCallsFragment implements Function0 {
    public final DialogsFragment owner;
    public final androidx.fragment.app.z_2 fragmentManager;

    public OpenCallsFragment(DialogsFragment dialogsFragment, androidx.fragment.app.z_2 host) {
        this.owner = dialogsFragment;
        this.fragmentManager = host;
    }

    @Override
    public final Object invoke() {
        kotlin.reflect.KProperty<Object>[] properties = DialogsFragment.properties5;
        // The navigator is fetched on every call rather than in the constructor, so whatever the
        // owner returns at that moment is used.
        TransitionManager navigator = this.owner.getDialogNavigator();
        CallsPagerFragment fragment = new CallsPagerFragment();
        navigator.openFragment(this.fragmentManager, fragment, 0, true);
        return Unit.a;
    }
}
