/*
 * Binds a layout whose root is itself the FrameLayout callers need, so bind does no child lookup
 * and exposes that one view as both root and frame.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameRootBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout frame;

    private FrameRootBinding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout frame
    ) {
        this.rootView = rootView;
        this.frame = frame;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameRootBinding bind(@NonNull View rootView) {
        // A null root fails at once with the message rootView, before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Both fields end up pointing at the same FrameLayout.
        FrameLayout frame = (FrameLayout) rootView;
        return new FrameRootBinding((FrameLayout) rootView, frame);
    }
}
