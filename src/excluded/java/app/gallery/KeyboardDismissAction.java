/*
 * Callback that dismisses the bottom sheet or the soft keyboard, then calls onDone in the same
 * call. If focusState equals BottomSheetValue.Opened, the state moves to Closing and the keyboard
 * is left alone. For every other value, null included, the soft input is hidden via the view's
 * window token and host.x(false) is called.
 */
package app.gallery;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.ui.chat.BottomSheetValue;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class KeyboardDismissAction implements Function0 {
    public final InputMethodManager inputMethodManager;
    public final View view;
    public final l2.r_2 host;
    public final Function0 onDone;
    public final p1.f2_2 focusState;

    public KeyboardDismissAction(InputMethodManager inputMethodManager, View view, l2.r_2 chatState, Function0 function0, p1.f2_2 mutableState) {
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
        if (state.getValue() == bottomSheetValue) {
            state.setValue(BottomSheetValue.Closing);
        } else {
            this.inputMethodManager.hideSoftInputFromWindow(this.view.getWindowToken(), 0);
            this.host.x(false);
        }
        // Reached from both branches, after the close step.
        this.onDone.invoke();
        return Unit.INSTANCE;
    }
}
