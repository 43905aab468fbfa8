/*
 * Binds the content_fenbefen_search_photo layout: inflate builds the views and bind checks for the
 * one required RecyclerView before wrapping the root.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import ru.dalmenix.search.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for content_fenbefen_search_photo. vgPhoto is the root card itself, so recyclerView is
 * the only child looked up.
 */
public final class ContentFenbefenSearchPhotoBinding implements ViewBinding {
    public final RecyclerView recyclerView;
    private final CardView rootView;
    public final CardView vgPhoto;

    private ContentFenbefenSearchPhotoBinding(CardView rootView2, RecyclerView recyclerView2, CardView vgPhoto2) {
        this.rootView = rootView2;
        this.recyclerView = recyclerView2;
        this.vgPhoto = vgPhoto2;
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }

    public static ContentFenbefenSearchPhotoBinding bind(View view) {
        // The lookup comes before the cast, so a missing recyclerView raises NullPointerException
        // even when the root is not a CardView; the cast runs only once the child is found.
        RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
        if (recyclerView2 != null) {
            CardView cardView = (CardView) view;
            return new ContentFenbefenSearchPhotoBinding(cardView, recyclerView2, cardView);
        }
        // There is a single lookup and no id variable to track, so the message reads
        // R.id.recyclerView directly.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.recyclerView)));
    }

    public static ContentFenbefenSearchPhotoBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ContentFenbefenSearchPhotoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false keeps the returned view the new card, with the parent used only for layout
        // params; the next line attaches it when asked.
        View inflate = layoutInflater.inflate(R.layout.content_fenbefen_search_photo, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
