/*
 * Runnable whose index picks the action: 0 invalidates a RootView's layers, and any other index
 * focuses the form field of a BindCardFragment. The target must match the index, or the cast
 * throws.
 */
package ui.runtime.helpers;

import android.view.View;

import app.bindcard.BindCardFragment;

import bindings.CardBinding;

import views.FocusRunnable;

public final class RootPostRunnable implements Runnable {
    public final int index;
    public final Object target;

    public RootPostRunnable(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    public final void invalidateRoot() {
        RootView.invalidateLayers(((RootView) this.target).getRoot());
    }

    public final void focusInput() {
        BindCardFragment bindCardFragment = (BindCardFragment) this.target;
        BindCardFragment.Companion companion = BindCardFragment.Companion;
        CardBinding cardBinding = bindCardFragment.binding;
        // With a null binding, the runnable does nothing. After requestFocus, a FocusRunnable is
        // posted to the same field, so it runs on a later pass of the view's queue.
        if (cardBinding != null) {
            View view = cardBinding.content.form.field;
            view.requestFocus();
            view.post(new FocusRunnable(0, view));
        }
    }

    @Override
    public final void run() {
        switch (this.index) {
            default: {
                this.focusInput();
                break;
            }
            case 0: {
                this.invalidateRoot();
            }
        }
    }
}
