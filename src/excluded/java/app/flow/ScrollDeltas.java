/*
 * Zero-argument action whose kind picks a behaviour on a matching target. Kind 0 runs a clickable
 * node's click handler and returns TRUE. Kind 1 reads the what's-new text argument, and kind 2
 * reads the email-change type argument. Kind 3 sends a dismiss event to a restore-password
 * handler, and any other kind passes the target to tq3.u8.
 */
package app.flow;

import android.os.BaseBundle;

import androidx.fragment.app.Fragment;

import dialogs.WhatsNewFragment;

import app.emailchange.EmailChangeFragment;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordEvent;

import yads.tq3;

public final class ScrollDeltas implements Function0 {
    public final int kind;
    public final Object target;

    public ScrollDeltas(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        Object result = null;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((ClickableNode) target).onClick.invoke();
                return Boolean.TRUE;
            case 1: {
                Fragment fragment = (WhatsNewFragment) target;
                WhatsNewFragment.Companion companion = WhatsNewFragment.Companion;
                BaseBundle arguments = fragment.getArguments();
                if (arguments != null) {
                    result = arguments.getString("WHATS_NEW_ARG");
                }
                // Missing arguments and a missing key both give the empty string, never null.
                return result == null ? "" : result;
            }
            case 2: {
                Fragment fragment = (EmailChangeFragment) target;
                int stable = EmailChangeFragment.stable;
                // requireArguments throws when the fragment has no arguments, unlike the
                // getArguments path in kind 1.
                Serializable serializable = fragment.requireArguments().getSerializable("ARG_TYPE");
                // A value of any other type, or no value, gives null.
                return serializable instanceof EmailChangeFragment.Type ? (EmailChangeFragment.Type) serializable : result;
            }
            case 3:
                ((Function1) target).invoke(RestorePasswordEvent.Dismiss.INSTANCE);
                return Unit.INSTANCE;
            default:
                return tq3.u8((tq3) target);
        }
    }
}
