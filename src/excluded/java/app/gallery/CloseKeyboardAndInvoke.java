/*
 * Callback that closes whichever input surface is up and then runs onDone. When focusState holds
 * BottomSheetValue.Opened, it only moves that state to Closing. Otherwise it hides the soft
 * keyboard through the InputMethodManager and calls host.x(false).
 */
package app.gallery;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.ui.chat.BottomSheetValue;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CloseKeyboardAndInvoke implements Function0 {
    public final InputMethodManager inputMethodManager;
    public final View view;
    public final l2.r_2 host;
    public final Function0 onDone;
    public final p1.f2_2 focusState;

    public CloseKeyboardAndInvoke(InputMethodManager inputMethodManager, View view, l2.r_2 chatState, Function0 function0, p1.f2_2 mutableState) {
        this.inputMethodManager = inputMethodManager;
        this.view = view;
        this.host = chatState;
        this.onDone = function0;
        this.focusState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        p1.f2_2 state = this.focusState;
        BottomSheetValue bottomSheetValue = BottomSheetValue.Opened;
        // The comparison is by identity against the enum constant, so null or any other sheet
        // value takes the keyboard branch.
        if (state.getValue() == bottomSheetValue) {
            state.setValue(BottomSheetValue.Closing);
        } else {
            this.inputMethodManager.hideSoftInputFromWindow(this.view.getWindowToken(), 0);
            this.host.x(false);
        }
        // onDone runs synchronously in both branches, right after the state change or the keyboard
        // call.
        this.onDone.invoke();
        return Unit.INSTANCE;
    }
}
