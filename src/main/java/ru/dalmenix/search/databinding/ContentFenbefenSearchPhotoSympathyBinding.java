/*
 * Binds the content_fenbefen_search_photo_sympathy layout, pairing a LinearLayout root with six
 * typed children. bind walks them one at a time by id and builds the holder only when all six are
 * present; otherwise it throws NullPointerException naming the first absent id. The inflate
 * overloads build the view tree from resources, optionally attach it to a parent, and then go
 * through bind, so both entry points apply the same checks.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.symp.VoteView;
import ru.dalmenix.search2.widgets.TaborUserNameText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for content_fenbefen_search_photo_sympathy. All six children are required, including
 * adUserMarker and voteView, and the root must be a LinearLayout.
 */
public final class ContentFenbefenSearchPhotoSympathyBinding implements ViewBinding {
    public final MaterialCardView adUserMarker;
    private final LinearLayout rootView;
    public final ImageView tivImage;
    public final TextView tvAge;
    public final TextView tvCity;
    public final TaborUserNameText tvName;
    public final VoteView voteView;

    private ContentFenbefenSearchPhotoSympathyBinding(LinearLayout rootView2, MaterialCardView adUserMarker2, ImageView tivImage2, TextView tvAge2, TextView tvCity2, TaborUserNameText tvName2, VoteView voteView2) {
        this.rootView = rootView2;
        this.adUserMarker = adUserMarker2;
        this.tivImage = tivImage2;
        this.tvAge = tvAge2;
        this.tvCity = tvCity2;
        this.tvName = tvName2;
        this.voteView = voteView2;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The lookup order is adUserMarker, tivImage, tvAge, tvCity, tvName, voteView. id is
     * overwritten before each step, so for a layout that has everything except tvName, the first
     * four lookups succeed, voteView is never searched and the message names tvName.
     */
    public static ContentFenbefenSearchPhotoSympathyBinding bind(View view) {
        int id = R.id.adUserMarker;
        MaterialCardView adUserMarker2 = (MaterialCardView) ViewBindings.findChildViewById(view, id);
        if (adUserMarker2 != null) {
            id = R.id.tivImage;
            ImageView tivImage2 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (tivImage2 != null) {
                id = R.id.tvAge;
                TextView tvAge2 = (TextView) ViewBindings.findChildViewById(view, id);
                if (tvAge2 != null) {
                    id = R.id.tvCity;
                    TextView tvCity2 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvCity2 != null) {
                        id = R.id.tvName;
                        TaborUserNameText tvName2 = (TaborUserNameText) ViewBindings.findChildViewById(view, id);
                        if (tvName2 != null) {
                            id = R.id.voteView;
                            VoteView voteView2 = (VoteView) ViewBindings.findChildViewById(view, id);
                            if (voteView2 != null) {
                                // The root is cast only here, so a root of the wrong type is
                                // reported after all children are found, as ClassCastException.
                                return new ContentFenbefenSearchPhotoSympathyBinding((LinearLayout) view, adUserMarker2, tivImage2, tvAge2, tvCity2, tvName2, voteView2);
                            }
                        }
                    }
                }
            }
        }
        // The numeric id is turned into its resource name through the root's Resources, so the
        // message shows a name rather than a number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ContentFenbefenSearchPhotoSympathyBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ContentFenbefenSearchPhotoSympathyBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with false so the result is the new root itself; a parent, if given, only
        // provides layout params until the explicit addView below.
        View inflate = layoutInflater.inflate(R.layout.content_fenbefen_search_photo_sympathy, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
