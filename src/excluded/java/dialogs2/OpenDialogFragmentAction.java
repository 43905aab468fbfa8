package dialogs2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.cytatro.CytaTroFragment;
import app.transition.TransitionManager;

/**
 * Function0 that opens the chat appearance screen with the same defaults as the calls action:
 * request code 0, kept on the back stack.
 */
public final class OpenDialogFragmentAction implements Function0 {
    public final DialogsFragment owner;
    public final androidx.fragment.app.z_2 fragmentManager;

    public OpenDialogFragmentAction(DialogsFragment dialogsFragment, androidx.fragment.app.z_2 host) {
        this.owner = dialogsFragment;
        this.fragmentManager = host;
    }

    @Override
    public final Object invoke() {
        kotlin.reflect.KProperty<Object>[] properties = DialogsFragment.properties5;
        // The navigator is looked up at invoke time, and each call builds a new
        // CytaTroFragment.
        TransitionManager navigator = this.owner.getDialogNavigator();
        CytaTroFragment fragment = new CytaTroFragment();
        navigator.openFragment(this.fragmentManager, fragment, 0, true);
        return Unit.a;
    }
}
