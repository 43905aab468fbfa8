/*
 * Wraps one inflated item_fenbefen_list_user row so callers reach its six child views through
 * typed fields instead of repeated lookups. Both inflate overloads build the view tree and then
 * hand it to bind. bind is the only caller of the private constructor, so every instance has
 * passed a lookup of each required view. bind either returns a complete binding or throws, naming
 * the first id it could not find.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.CityTextView;
import ru.dalmenix.search2.widgets.TaborFlagView;
import ru.dalmenix.search2.widgets.TaborUserNameText;

/**
 * Holds typed references to the views of item_fenbefen_list_user, whose root is a
 * CoordinatorLayout. Every field is assigned once in the constructor and is never null afterwards.
 */
public final class ItemFenbefenListUserBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TaborFlagView ivFlag;

    @NonNull
    public final ImageView tivImage;

    @NonNull
    public final TextView tvAge;

    @NonNull
    public final CityTextView tvCity;

    @NonNull
    public final TaborUserNameText tvName;

    /**
     * A CardView found below the root, held separately from the CoordinatorLayout that getRoot
     * returns.
     */
    @NonNull
    public final CardView vgRoot;

    /**
     * Kept private so that no binding can hold a view that skipped the lookups in bind.
     */
    private ItemFenbefenListUserBinding(@NonNull CoordinatorLayout rootView,
            @NonNull TaborFlagView ivFlag, @NonNull ImageView tivImage, @NonNull TextView tvAge,
            @NonNull CityTextView tvCity, @NonNull TaborUserNameText tvName,
            @NonNull CardView vgRoot) {
        this.rootView = rootView;
        this.ivFlag = ivFlag;
        this.tivImage = tivImage;
        this.tvAge = tvAge;
        this.tvCity = tvCity;
        this.tvName = tvName;
        this.vgRoot = vgRoot;
    }

    /**
     * Narrows the View return type of ViewBinding to CoordinatorLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the row is inflated without layout params from a container and is left
     * detached.
     */
    @NonNull
    public static ItemFenbefenListUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFenbefenListUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false to LayoutInflater, because with true it returns the parent instead
        // of the row root, and bind would then search and cast the wrong view. Attaching is done
        // by hand below.
        View root = inflater.inflate(R.layout.item_fenbefen_list_user, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFenbefenListUserBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.ivFlag;
            // findChildViewById looks only among the descendants of rootView, not at rootView
            // itself.
            TaborFlagView ivFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivFlag == null) {
                break missingId;
            }

            id = R.id.tivImage;
            ImageView tivImage = ViewBindings.findChildViewById(rootView, id);
            if (tivImage == null) {
                break missingId;
            }

            id = R.id.tvAge;
            TextView tvAge = ViewBindings.findChildViewById(rootView, id);
            if (tvAge == null) {
                break missingId;
            }

            id = R.id.tvCity;
            CityTextView tvCity = ViewBindings.findChildViewById(rootView, id);
            if (tvCity == null) {
                break missingId;
            }

            id = R.id.tvName;
            TaborUserNameText tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.vgRoot;
            CardView vgRoot = ViewBindings.findChildViewById(rootView, id);
            if (vgRoot == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a CoordinatorLayout, for
            // example a view inflated from another layout.
            return new ItemFenbefenListUserBinding((CoordinatorLayout) rootView, ivFlag, tivImage,
                    tvAge, tvCity, tvName, vgRoot);
        }
        // Example: if tvAge is absent, id still holds R.id.tvAge from its last assignment, so the
        // message ends with that id's full resource name, the package followed by ":id/tvAge".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
