/*
 * Binds a layout whose root view is itself a PopWidget, exposing that one view as both root and
 * popView without any child lookup.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.dalmenix.search2.widgets.PopWidget;

public final class PopRootBinding implements ViewBinding {
    @NonNull
    private final PopWidget rootView;

    @NonNull
    public final PopWidget popView;

    private PopRootBinding(
            @NonNull PopWidget rootView,
            @NonNull PopWidget popView
    ) {
        this.rootView = rootView;
        this.popView = popView;
    }

    @Override
    @NonNull
    public PopWidget getRoot() {
        return rootView;
    }

    @NonNull
    public static PopRootBinding bind(@NonNull View rootView) {
        // A null root fails with the message rootView before the cast. A non-PopWidget root throws
        // ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        PopWidget popView = (PopWidget) rootView;
        return new PopRootBinding((PopWidget) rootView, popView);
    }
}
