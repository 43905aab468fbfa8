/*
 * Reacts to each global layout pass of an Android view tree by launching a RevealJob built on the
 * ViewportRequester, but only while visibleState holds true. Each call launches a fresh coroutine
 * in the given scope, and nothing here cancels or merges earlier ones.
 */
package app.cityinput;

import android.view.ViewTreeObserver;
import app.coroutines.CoroutineLauncher;
import app.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import app.viewport.ViewportRequester;

public final class LayoutVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final CoroutineScope scope;

    public final MutableState visibleState;

    public final ViewportRequester requester;

    public LayoutVisibilityListener(CoroutineScope coroutineScope, MutableState mutableState, ViewportRequester viewportRequester) {
        this.scope = coroutineScope;
        this.visibleState = mutableState;
        this.requester = viewportRequester;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        // The state value is cast to Boolean, so it must hold a non-null Boolean.
        if (((Boolean) this.visibleState.getValue()).booleanValue()) {
            CityTextFieldKt.RevealJob revealJob = new CityTextFieldKt.RevealJob(this.requester, null);
            CoroutineLauncher.launch(this.scope, null, null, revealJob, 3);
        }
    }
}
