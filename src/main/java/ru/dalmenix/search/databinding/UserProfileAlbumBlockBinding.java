/*
 * Wraps the user_profile_album_block layout: inflate builds the views and passes the root to bind,
 * which finds two required children, addButton and albumsText, under a FrameLayout root and stores
 * them with the root. Those fields are fixed for the binding's lifetime, so binding a different
 * tree means calling bind again.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.OutlinedButtonXS;
import ru.dalmenix.search2.widgets.BBTextView;

/**
 * View binding implementation for user_profile_album_block.xml file.
 */
public final class UserProfileAlbumBlockBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Must be an OutlinedButtonXS or a subclass; a view of another type with this id throws
     * ClassCastException in bind.
     */
    @NonNull
    public final OutlinedButtonXS addButton;

    @NonNull
    public final BBTextView albumsText;

    private UserProfileAlbumBlockBinding(@NonNull FrameLayout rootView,
                                         @NonNull OutlinedButtonXS addButton,
                                         @NonNull BBTextView albumsText) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.albumsText = albumsText;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserProfileAlbumBlockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserProfileAlbumBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // The parent supplies layout params only; if attachToParent is true the root is added with
        // addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.user_profile_album_block, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserProfileAlbumBlockBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            // Lookups run in field order, so when both children are absent the exception names
            // addButton, not albumsText.
            id = R.id.addButton;
            OutlinedButtonXS addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.albumsText;
            BBTextView albumsText = ViewBindings.findChildViewById(rootView, id);
            if (albumsText == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException after both
            // lookups have succeeded.
            return new UserProfileAlbumBlockBinding((FrameLayout) rootView, addButton, albumsText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
