/*
 * Binds the content_fenbefen_search_photo_behind layout: bind casts the root, then looks up four
 * required children by id, and the inflate overloads build the layout from resources before
 * calling bind. A missing child stops bind with a NullPointerException that names that child's
 * resource, so a partly filled binding is never returned.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborUserNameText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for content_fenbefen_search_photo_behind. The root CardView also serves as
 * cvPhotoBehind, so both fields refer to one view.
 */
public final class ContentFenbefenSearchPhotoBehindBinding implements ViewBinding {
    public final CardView cvPhotoBehind;
    public final ImageView ivImageBehind;
    private final CardView rootView;
    public final TextView tvAgeBehind;
    public final TextView tvCityBehind;
    public final TaborUserNameText tvNameBehind;

    private ContentFenbefenSearchPhotoBehindBinding(CardView rootView2, CardView cvPhotoBehind2, ImageView ivImageBehind2, TextView tvAgeBehind2, TextView tvCityBehind2, TaborUserNameText tvNameBehind2) {
        this.rootView = rootView2;
        this.cvPhotoBehind = cvPhotoBehind2;
        this.ivImageBehind = ivImageBehind2;
        this.tvAgeBehind = tvAgeBehind2;
        this.tvCityBehind = tvCityBehind2;
        this.tvNameBehind = tvNameBehind2;
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }

    public static ContentFenbefenSearchPhotoBehindBinding bind(View view) {
        // This cast runs before any lookup, so a root that is not a CardView throws
        // ClassCastException before any child is checked.
        CardView cardView = (CardView) view;
        // id is reassigned before each lookup and read by the throw below. With ivImageBehind and
        // tvAgeBehind present but tvCityBehind absent, the message ends with the tvCityBehind
        // resource name and tvNameBehind is never looked up.
        int id = R.id.ivImageBehind;
        ImageView ivImageBehind2 = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivImageBehind2 != null) {
            id = R.id.tvAgeBehind;
            TextView tvAgeBehind2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvAgeBehind2 != null) {
                id = R.id.tvCityBehind;
                TextView tvCityBehind2 = (TextView) ViewBindings.findChildViewById(view, id);
                if (tvCityBehind2 != null) {
                    id = R.id.tvNameBehind;
                    TaborUserNameText tvNameBehind2 = (TaborUserNameText) ViewBindings.findChildViewById(view, id);
                    if (tvNameBehind2 != null) {
                        return new ContentFenbefenSearchPhotoBehindBinding(cardView, cardView, ivImageBehind2, tvAgeBehind2, tvCityBehind2, tvNameBehind2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ContentFenbefenSearchPhotoBehindBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ContentFenbefenSearchPhotoBehindBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching is done separately so the return
        // value stays the inflated card, not the parent.
        View inflate = layoutInflater.inflate(R.layout.content_fenbefen_search_photo_behind, viewGroup, false);
        if (attachToParent) {
            // Requires a non-null viewGroup; the one-argument inflate passes null with false and
            // so never reaches this line.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
