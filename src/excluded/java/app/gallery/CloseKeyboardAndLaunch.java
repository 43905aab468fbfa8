/*
 * Callback that closes the sheet or the keyboard, then hands a DelayedVisibilityAction to zp.g_2.b
 * with the stored scope. onDone is never called here directly. It travels inside that object
 * together with store, repository and settings, so whether and when it runs depends on that
 * object.
 */
package app.gallery;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.compose.callbacks.ReactionButtonsState;
import app.ui.chat.BottomSheetValue;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ru.dalmenix.search2.repositories.PhotoDetailsRepository;

public final class CloseKeyboardAndLaunch implements Function0 {
    public final InputMethodManager inputMethodManager;
    public final View view;
    public final l2.r_2 host;
    public final zp.f0_2 scope;
    public final p1.f2_2 keyboardState;
    public final k0.n0_2 store;
    public final PhotoDetailsRepository.PhotoDetails repository;
    public final ReactionButtonsState settings;
    public final Function0 onDone;

    public CloseKeyboardAndLaunch(InputMethodManager inputMethodManager, View view, l2.r_2 chatState, zp.f0_2 coroutineScope, p1.f2_2 mutableState, k0.n0_2 lazyListState, PhotoDetailsRepository.PhotoDetails photoDetails, ReactionButtonsState reactionButtonsState, Function0 function0) {
        this.inputMethodManager = inputMethodManager;
        this.view = view;
        this.host = chatState;
        this.scope = coroutineScope;
        this.keyboardState = mutableState;
        this.store = lazyListState;
        this.repository = photoDetails;
        this.settings = reactionButtonsState;
        this.onDone = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        p1.f2_2 state = this.keyboardState;
        BottomSheetValue bottomSheetValue = BottomSheetValue.Opened;
        // Only the Opened constant takes this branch. Any other value, null included, hides the
        // soft input for the view's window and calls host.x(false).
        if (state.getValue() == bottomSheetValue) {
            state.setValue(BottomSheetValue.Closing);
        } else {
            this.inputMethodManager.hideSoftInputFromWindow(this.view.getWindowToken(), 0);
            this.host.x(false);
        }
        // This hand-off follows the close step in both branches, so the sheet state or the
        // keyboard has already been changed when the DelayedVisibilityAction is created.
        zp.g_2.b(this.scope, null, null, new DelayedVisibilityAction(this.store, this.repository, this.settings, this.onDone, null), 3);
        return Unit.INSTANCE;
    }
}
