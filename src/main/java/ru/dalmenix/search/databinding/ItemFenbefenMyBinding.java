/*
 * Gives typed access to the five child views of an item_fenbefen_my row, rooted in a FrameLayout.
 * The two inflate overloads create the tree, and bind turns it into a binding. bind is also usable
 * on its own for a tree inflated elsewhere. Because the constructor is private and only bind calls
 * it, every field refers to a view that was found under the root.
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
import ru.dalmenix.search2.core_ui.components.OutlinedButtonS;

/**
 * Holds typed references to the views of item_fenbefen_my, whose root is a FrameLayout. All
 * fields are final and non-null once constructed.
 */
public final class ItemFenbefenMyBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivHeart;

    @NonNull
    public final OutlinedButtonS tvQuickFenbefen;

    @NonNull
    public final TextView tvUpToTopNotEnough;

    @NonNull
    public final TextView tvYourPlace;

    @NonNull
    public final TextView tvYourFenbefen;

    /**
     * Private and reached only from bind, after each lookup has succeeded.
     */
    private ItemFenbefenMyBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivHeart,
            @NonNull OutlinedButtonS tvQuickFenbefen, @NonNull TextView tvUpToTopNotEnough,
            @NonNull TextView tvYourPlace, @NonNull TextView tvYourFenbefen) {
        this.rootView = rootView;
        this.ivHeart = ivHeart;
        this.tvQuickFenbefen = tvQuickFenbefen;
        this.tvUpToTopNotEnough = tvUpToTopNotEnough;
        this.tvYourPlace = tvYourPlace;
        this.tvYourFenbefen = tvYourFenbefen;
    }

    /**
     * Returns the FrameLayout root, narrowed from View so callers can use it without casting.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Same as calling the three-argument inflate with a null parent and no attaching.
     */
    @NonNull
    public static ItemFenbefenMyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFenbefenMyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself. When asked to attach, it returns the parent
        // rather than the row root, and bind needs the row root.
        View root = inflater.inflate(R.layout.item_fenbefen_my, parent, false);
        // Requires a non-null parent when this is true; a null parent here makes addView throw
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires ivHeart, tvQuickFenbefen, tvUpToTopNotEnough, tvYourPlace and tvYourFenbefen to
     * be present. The first one missing, in this order, is named in the thrown
     * NullPointerException.
     */
    @NonNull
    public static ItemFenbefenMyBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // id is assigned before each lookup so that, after a break, it names the view that was
            // not found.
            id = R.id.ivHeart;
            ImageView ivHeart = ViewBindings.findChildViewById(rootView, id);
            if (ivHeart == null) {
                break missingId;
            }

            id = R.id.tvQuickFenbefen;
            // If a view has this id but is not an OutlinedButtonS, the assignment throws
            // ClassCastException rather than the missing-view error.
            OutlinedButtonS tvQuickFenbefen = ViewBindings.findChildViewById(rootView, id);
            if (tvQuickFenbefen == null) {
                break missingId;
            }

            id = R.id.tvUpToTopNotEnough;
            TextView tvUpToTopNotEnough = ViewBindings.findChildViewById(rootView, id);
            if (tvUpToTopNotEnough == null) {
                break missingId;
            }

            id = R.id.tvYourPlace;
            TextView tvYourPlace = ViewBindings.findChildViewById(rootView, id);
            if (tvYourPlace == null) {
                break missingId;
            }

            id = R.id.tvYourFenbefen;
            TextView tvYourFenbefen = ViewBindings.findChildViewById(rootView, id);
            if (tvYourFenbefen == null) {
                break missingId;
            }

            // The cast expects the root to be a FrameLayout and throws ClassCastException
            // otherwise.
            return new ItemFenbefenMyBinding((FrameLayout) rootView, ivHeart, tvQuickFenbefen,
                    tvUpToTopNotEnough, tvYourPlace, tvYourFenbefen);
        }
        // Example: with ivHeart and tvQuickFenbefen present but tvUpToTopNotEnough absent, the
        // break leaves id at R.id.tvUpToTopNotEnough, and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
