/*
 * A one-argument callback whose argument is cast to Void and otherwise unused. It shows a
 * PROFILE_RESTORED DismissibleDialogFragment, built with an empty string, on the host's parent
 * fragment manager with no tag. The host must still be attached when invoke runs, or
 * getParentFragmentManager throws.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.dialog.DismissibleDialogFragment;

public final class ProfileRestoredDialogAction implements Function1 {
    public final DeleteProfileFragment host;

    public ProfileRestoredDialogAction(DeleteProfileFragment host) {
        this.host = host;
    }

    @Override
    public final Object invoke(Object arg) {
        Void unused = (Void) arg;
        kotlin.reflect.KProperty<Object>[] properties = DeleteProfileFragment.delegatedProperties;
        DismissibleDialogFragment.Companion companion = DismissibleDialogFragment.companion;
        DismissibleDialogFragment.DialogType type = DismissibleDialogFragment.DialogType.PROFILE_RESTORED;
        companion.getClass();
        DismissibleDialogFragment.Companion.newInstance(type, "").show(host.getParentFragmentManager(), null);
        return Unit.INSTANCE;
    }
}
