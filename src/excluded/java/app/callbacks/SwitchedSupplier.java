/*
 * A no-argument supplier chosen by kind. Kind 0 builds a BaseInputConnection on a fragment's view,
 * and kinds 1 and 2 read string arguments of two different fragments. Kind 3 sends
 * RestorePasswordEvent.Back to a Function1 and returns Unit, and any other kind returns tq3.B8.
 */
package app.callbacks;

import android.os.BaseBundle;
import android.view.inputmethod.BaseInputConnection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.dialog.WhatsNewDialogFragment;
import app.emailchange.EmailChangeFragment;
import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordEvent;
import yads.tq3;

public final class SwitchedSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public SwitchedSupplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        String version = "";
        switch (kind) {
            case 0:
                ThemeSettingsFragment fragment = (ThemeSettingsFragment) (this.target);
                // The false argument makes BaseInputConnection act as a connection that is not a
                // full editor.
                return new BaseInputConnection(fragment.view, false);
            case 1:
                androidx.fragment.app.u_2 dialog = (WhatsNewDialogFragment) (this.target);
                WhatsNewDialogFragment.Companion companion = WhatsNewDialogFragment.companion;
                BaseBundle bundle = dialog.getArguments();
                // Missing arguments and a missing or null "VERSION_ARG" both end in an empty
                // string, so this branch never returns null.
                if (bundle != null) {
                    version = bundle.getString("VERSION_ARG");
                }
                if (version != null) {
                    return version;
                }
                return "";
            case 2:
                androidx.fragment.app.u_2 fragment2 = (EmailChangeFragment) (this.target);
                int defaultFlags = EmailChangeFragment.defaultFlags;
                // requireArguments expects the fragment to have arguments, and a missing
                // "INPUT_EXTRA" key gives the empty default.
                return fragment2.requireArguments().getString("INPUT_EXTRA", "");
            case 3:
                ((Function1) (this.target)).invoke(RestorePasswordEvent.Back.INSTANCE);
                return Unit.INSTANCE;
            default:
                return tq3.B8((tq3) (this.target));
        }
    }
}
