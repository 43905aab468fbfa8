/*
 * Binding for the view_user_background layout that exposes no child views and keeps only the root.
 * inflate adds the layout into parent and binds the parent; bind just checks for null and wraps
 * the view it is given.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.dalmenix.search.R;

public final class ViewUserBackgroundBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ViewUserBackgroundBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewUserBackgroundBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_user_background, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewUserBackgroundBinding bind(@NonNull View rootView) {
        // With no ids to look up, this null check is the only validation bind performs.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ViewUserBackgroundBinding(rootView);
    }
}
