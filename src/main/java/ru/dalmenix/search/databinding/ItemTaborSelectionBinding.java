/*
 * Gives typed access to the delete icon and text of an item_tabor_selection row, rooted in a
 * FrameLayout. inflate builds the row and passes it to bind, which looks up deleteView and then
 * textView. bind returns a binding only when both are found and otherwise throws, naming the
 * missing id.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

/**
 * Instances come only from bind, so both child fields always refer to found views.
 */
public final class ItemTaborSelectionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView deleteView;

    @NonNull
    public final TextView textView;

    private ItemTaborSelectionBinding(@NonNull FrameLayout rootView, @NonNull ImageView deleteView,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.deleteView = deleteView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTaborSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTaborSelectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached even when asked to attach, because LayoutInflater would otherwise
        // return the parent. addView below does the attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_tabor_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTaborSelectionBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.deleteView;
            ImageView deleteView = ViewBindings.findChildViewById(rootView, id);
            if (deleteView == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a FrameLayout.
            return new ItemTaborSelectionBinding((FrameLayout) rootView, deleteView, textView);
        }
        // Example: a row with deleteView but no textView breaks with id at R.id.textView, which
        // the message then names.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
