/*
 * Maps an item_fenbefen_my_place row, rooted in a FrameLayout, to typed fields for its five child
 * views. Callers either inflate a new row, which goes straight through bind, or call bind on a
 * tree they already have. bind checks each required id in a fixed order. It builds the binding
 * only if all five are present and otherwise throws, naming the first absent id.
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
 * Holds typed references to the views of item_fenbefen_my_place, whose root is a FrameLayout.
 * Each field is final and non-null after construction.
 */
public final class ItemFenbefenMyPlaceBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivHeart;

    @NonNull
    public final TextView tvNotEnough;

    @NonNull
    public final OutlinedButtonS tvQuickFenbefen;

    @NonNull
    public final TextView tvUpToTopNotEnough;

    @NonNull
    public final TextView tvYourPlace;

    /**
     * Private, so instances come only from bind once all five views have been found.
     */
    private ItemFenbefenMyPlaceBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivHeart,
            @NonNull TextView tvNotEnough, @NonNull OutlinedButtonS tvQuickFenbefen,
            @NonNull TextView tvUpToTopNotEnough, @NonNull TextView tvYourPlace) {
        this.rootView = rootView;
        this.ivHeart = ivHeart;
        this.tvNotEnough = tvNotEnough;
        this.tvQuickFenbefen = tvQuickFenbefen;
        this.tvUpToTopNotEnough = tvUpToTopNotEnough;
        this.tvYourPlace = tvYourPlace;
    }

    /**
     * Covariant override, so callers get the FrameLayout root without casting.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFenbefenMyPlaceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without a parent, so the root has no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFenbefenMyPlaceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attachToParent is true. LayoutInflater would return the parent in
        // that case, and bind must receive the row root.
        View root = inflater.inflate(R.layout.item_fenbefen_my_place, parent, false);
        // A null parent with attachToParent true makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFenbefenMyPlaceBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.ivHeart;
            ImageView ivHeart = ViewBindings.findChildViewById(rootView, id);
            if (ivHeart == null) {
                break missingId;
            }

            // tvNotEnough is checked second, so a row missing both it and tvQuickFenbefen reports
            // only tvNotEnough.
            id = R.id.tvNotEnough;
            TextView tvNotEnough = ViewBindings.findChildViewById(rootView, id);
            if (tvNotEnough == null) {
                break missingId;
            }

            id = R.id.tvQuickFenbefen;
            // A view found under this id that is not an OutlinedButtonS causes ClassCastException
            // at this assignment.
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

            // Casting the root throws ClassCastException unless it is a FrameLayout.
            return new ItemFenbefenMyPlaceBinding((FrameLayout) rootView, ivHeart, tvNotEnough,
                    tvQuickFenbefen, tvUpToTopNotEnough, tvYourPlace);
        }
        // Example: if every view but tvYourPlace is found, id ends as R.id.tvYourPlace, and its
        // full resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
