/*
 * Callback that closes the sheet or the keyboard, then hands a DelayedCallbackAction built from
 * store and onDone to zp.g_2.b with the stored scope. With keyboardState at
 * BottomSheetValue.Opened it only switches that state to Closing. With any other value it hides
 * the soft input for the view's window and calls host.x(false).
 */
package app.gallery;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.ui.chat.BottomSheetValue;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CloseKeyboardAndRun implements Function0 {
    public final InputMethodManager inputMethodManager;
    public final View view;
    public final l2.r_2 host;
    public final zp.f0_2 scope;
    public final p1.f2_2 keyboardState;
    public final k0.n0_2 store;
    public final Function0 onDone;

    public CloseKeyboardAndRun(InputMethodManager inputMethodManager, View view, l2.r_2 chatState, zp.f0_2 coroutineScope, p1.f2_2 mutableState, k0.n0_2 lazyListState, Function0 function0) {
        this.inputMethodManager = inputMethodManager;
        this.view = view;
        this.host = chatState;
        this.scope = coroutineScope;
        this.keyboardState = mutableState;
        this.store = lazyListState;
        this.onDone = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        p1.f2_2 state = this.keyboardState;
        BottomSheetValue bottomSheetValue = BottomSheetValue.Opened;
        if (state.getValue() == bottomSheetValue) {
            state.setValue(BottomSheetValue.Closing);
        } else {
            this.inputMethodManager.hideSoftInputFromWindow(this.view.getWindowToken(), 0);
            this.host.x(false);
        }
        // onDone is not invoked here. It is only passed into the DelayedCallbackAction, after the
        // close step has run in either branch.
        zp.g_2.b(this.scope, null, null, new DelayedCallbackAction(this.store, this.onDone, null), 3);
        return Unit.INSTANCE;
    }
}
