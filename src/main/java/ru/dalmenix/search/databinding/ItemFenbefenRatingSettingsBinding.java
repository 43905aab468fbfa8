/*
 * Binds an item_fenbefen_rating_settings row, rooted in a LinearLayout, to eight typed child
 * fields. These are six text views, an anchor view and a nested layout. inflate creates the tree
 * and delegates to bind. bind searches below the root for each id in a fixed order. It returns a
 * binding only when all eight are found and otherwise throws with the first missing id. The
 * private constructor keeps bind as the sole way to build an instance.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

/**
 * Holds typed references to the views of item_fenbefen_rating_settings, whose root is a
 * LinearLayout. Every field, including the plain View vAnchor and the nested LinearLayout
 * vgSmallDpi, is final and non-null.
 */
public final class ItemFenbefenRatingSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvDay;

    @NonNull
    public final TextView tvDaySmall;

    @NonNull
    public final TextView tvSeparator;

    @NonNull
    public final AppCompatTextView tvType;

    @NonNull
    public final TextView tvWeek;

    @NonNull
    public final TextView tvWeekSmall;

    /**
     * Typed as plain View, so its lookup fails only when the id is absent, never on the view's
     * class.
     */
    @NonNull
    public final View vAnchor;

    @NonNull
    public final LinearLayout vgSmallDpi;

    /**
     * Reached only from bind, after every lookup has returned a non-null view.
     */
    private ItemFenbefenRatingSettingsBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvDay, @NonNull TextView tvDaySmall, @NonNull TextView tvSeparator,
            @NonNull AppCompatTextView tvType, @NonNull TextView tvWeek,
            @NonNull TextView tvWeekSmall, @NonNull View vAnchor,
            @NonNull LinearLayout vgSmallDpi) {
        this.rootView = rootView;
        this.tvDay = tvDay;
        this.tvDaySmall = tvDaySmall;
        this.tvSeparator = tvSeparator;
        this.tvType = tvType;
        this.tvWeek = tvWeek;
        this.tvWeekSmall = tvWeekSmall;
        this.vAnchor = vAnchor;
        this.vgSmallDpi = vgSmallDpi;
    }

    /**
     * Returns the root LinearLayout itself; vgSmallDpi is a different LinearLayout found below it.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching, leaving the root without parent layout
     * params.
     */
    @NonNull
    public static ItemFenbefenRatingSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFenbefenRatingSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach, because it would then return the parent and bind
        // would search and cast that instead of the row root.
        View root = inflater.inflate(R.layout.item_fenbefen_rating_settings, parent, false);
        // Precondition: parent must be non-null when this is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFenbefenRatingSettingsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.tvDay;
            // findChildViewById searches the descendants of rootView only, so an id set on the
            // root itself is not found.
            TextView tvDay = ViewBindings.findChildViewById(rootView, id);
            if (tvDay == null) {
                break missingId;
            }

            id = R.id.tvDaySmall;
            TextView tvDaySmall = ViewBindings.findChildViewById(rootView, id);
            if (tvDaySmall == null) {
                break missingId;
            }

            id = R.id.tvSeparator;
            TextView tvSeparator = ViewBindings.findChildViewById(rootView, id);
            if (tvSeparator == null) {
                break missingId;
            }

            id = R.id.tvType;
            // If the view with this id is not an AppCompatTextView, this assignment throws
            // ClassCastException instead of reaching the missing-view message.
            AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            id = R.id.tvWeek;
            TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
            if (tvWeek == null) {
                break missingId;
            }

            id = R.id.tvWeekSmall;
            TextView tvWeekSmall = ViewBindings.findChildViewById(rootView, id);
            if (tvWeekSmall == null) {
                break missingId;
            }

            id = R.id.vAnchor;
            View vAnchor = ViewBindings.findChildViewById(rootView, id);
            if (vAnchor == null) {
                break missingId;
            }

            id = R.id.vgSmallDpi;
            LinearLayout vgSmallDpi = ViewBindings.findChildViewById(rootView, id);
            if (vgSmallDpi == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a LinearLayout.
            return new ItemFenbefenRatingSettingsBinding((LinearLayout) rootView, tvDay,
                    tvDaySmall, tvSeparator, tvType, tvWeek, tvWeekSmall, vAnchor, vgSmallDpi);
        }
        // Example: a tree with no vAnchor passes the six text-view checks, breaks with id equal to
        // R.id.vAnchor, and throws with that id's resource name. vgSmallDpi is then never looked
        // up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
