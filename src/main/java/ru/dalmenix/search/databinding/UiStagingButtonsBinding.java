/*
 * Wraps the ui_staging_buttons layout, whose root is the only view bound: inflate builds the tree
 * and bind wraps the root, so any child views must be found by callers through getRoot.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.VerticalScrollView;

/**
 * View binding implementation for ui_staging_buttons.xml file.
 */
public final class UiStagingButtonsBinding implements ViewBinding {
    @NonNull
    private final VerticalScrollView rootView;

    private UiStagingButtonsBinding(@NonNull VerticalScrollView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public VerticalScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static UiStagingButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiStagingButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_staging_buttons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiStagingButtonsBinding bind(@NonNull View rootView) {
        // A null root fails here with NullPointerException, because the @NonNull annotation alone
        // does not stop it at run time.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a VerticalScrollView; other root types throw ClassCastException, and no
        // children are checked.
        return new UiStagingButtonsBinding((VerticalScrollView) rootView);
    }
}
