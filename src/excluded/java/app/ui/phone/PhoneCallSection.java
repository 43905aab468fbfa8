/*
 * Feeds ReceiveCallScreenKt.ReceiveCallScreen with the change_phone_receive_call_top_title text,
 * the holder's code, phone and enabled state, and four callbacks. Each callback is read back from
 * composer.G(). It is rebuilt and handed to composer.x() only when an I(...) check on its inputs
 * returns true or G() returns the empty sentinel. When the w(...) check is false, the method only
 * calls P().
 */
package app.ui.phone;

import android.view.ViewGroup;

import app.billing.ResetSheetAction;
import app.settings.SettingsActionRunner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import en.n_2;

import l2.o0_2;

import app.runtime.o_2;
import p1.o_2$a_2$a;

import phonecall.ReceiveCallScreenKt;

import ru.dalmenix.search.R;

public final class PhoneCallSection implements n_2 {
    public final ComposeViewHolder $viewState;
    public final ViewGroup $view;
    public final ChangePhoneScreen.PhoneChangeCallbacks $callback;

    public PhoneCallSection(ComposeViewHolder composeViewHolder, ViewGroup viewGroup, ChangePhoneScreen.PhoneChangeCallbacks phoneChangeCallbacks) {
        this.$viewState = composeViewHolder;
        this.$view = viewGroup;
        this.$callback = phoneChangeCallbacks;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        int changed = (Integer) obj2;
        // The second argument to w is false only when the low two bits of changed are exactly
        // binary 10. So changed 2 or 6 gives false, while 0, 1 or 3 gives true.
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            String string = o0_2.g(R.string.change_phone_receive_call_top_title, composer);
            ComposeViewHolder composeViewHolder = this.$viewState;
            Object code = composeViewHolder.codeState.getValue();
            // A null code becomes "" rather than "+null", and code 44 becomes "+44".
            String str0 = code == null ? "" : "+" + code;
            String str1 = (String)composeViewHolder.phoneState.getValue();
            // enabledState must hold a non-null Boolean, or the unboxing throws
            // NullPointerException.
            boolean booleanValue = ((Boolean)composeViewHolder.enabledState.getValue()).booleanValue();
            boolean isHasChanged = composer.I(composeViewHolder);
            ViewGroup view = this.$view;
            isHasChanged |= composer.I(view);
            Object fieldInstances = composer.G();
            o_2$a_2$a empty = o_2.a_2.a;
            if (isHasChanged || fieldInstances == empty) {
                // Kind 0 makes this the dial action, built from the holder and the view.
                fieldInstances = new DialOrActionFunction(0, composeViewHolder, view);
                composer.x(fieldInstances);
            }
            Function0 dialAction = (Function0) fieldInstances;
            ChangePhoneScreen.PhoneChangeCallbacks callback = this.$callback;
            boolean isHasMutedState1 = composer.I(callback);
            fieldInstances = composer.G();
            if (isHasMutedState1 || fieldInstances == empty) {
                // The reset action and the last action depend only on callback, so only a check on
                // callback gates their rebuild.
                fieldInstances = new ResetSheetAction(4, callback);
                composer.x(fieldInstances);
            }
            Function0 resetAction = (Function0) fieldInstances;
            boolean isHasMutedState2 = composer.I(view);
            isHasMutedState2 |= composer.I(composeViewHolder);
            fieldInstances = composer.G();
            if (isHasMutedState2 || fieldInstances == empty) {
                fieldInstances = new CopyPhoneAction(view, composeViewHolder);
                composer.x(fieldInstances);
            }
            Function0 copyAction = (Function0) fieldInstances;
            boolean isHasMutedState3 = composer.I(callback);
            fieldInstances = composer.G();
            if (isHasMutedState3 || fieldInstances == empty) {
                // The SettingsActionRunner, cast to Function0, becomes ReceiveCallScreen's last
                // callback.
                fieldInstances = new SettingsActionRunner(1, callback);
                composer.x(fieldInstances);
            }
            ReceiveCallScreenKt.ReceiveCallScreen(string, str0, str1, booleanValue, null, dialAction, resetAction, copyAction, (Function0)fieldInstances, composer, 0, 16);
        } else {
            composer.P();
        }
        return Unit.a;
    }
}
