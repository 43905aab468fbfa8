/*
 * Forwards every global layout pass of the observed view tree to the owning
 * KeyboardHeightChecker's invoke().
 */
package app.billing2;

import android.view.ViewTreeObserver;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final KeyboardHeightChecker owner;

    public LayoutListener(KeyboardHeightChecker keyboardHeightChecker) {
        this.owner = keyboardHeightChecker;
    }

    @Override
    public final void onGlobalLayout() {
        this.owner.invoke();
    }
}
