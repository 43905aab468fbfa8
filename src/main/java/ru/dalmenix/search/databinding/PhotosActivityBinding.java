/*
 * Binds the photos_activity layout: inflate builds the views and passes them to bind, which
 * resolves four required children by id under a LinearLayout root and returns them together in a
 * holder with final fields.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.presentation.ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.TaborCounterView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhotosActivityBinding implements ViewBinding {
    public final PrimaryButtonL addPhotosView;
    public final TaborCounterView counterView;
    public final FrameLayout photosFrameLayout;
    private final LinearLayout rootView;
    /**
     * vgAddPhotos and photosFrameLayout are both FrameLayouts, so only their ids tell them apart,
     * not their class.
     */
    public final FrameLayout vgAddPhotos;

    private PhotosActivityBinding(LinearLayout rootView2, PrimaryButtonL addPhotosView2, TaborCounterView counterView2, FrameLayout photosFrameLayout2, FrameLayout vgAddPhotos2) {
        this.rootView = rootView2;
        this.addPhotosView = addPhotosView2;
        this.counterView = counterView2;
        this.photosFrameLayout = photosFrameLayout2;
        this.vgAddPhotos = vgAddPhotos2;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Children are resolved in the order add_photos_view, counter_view, photos_frame_layout,
     * vgAddPhotos. id always holds the id being tried, so when only vgAddPhotos is absent, the
     * message names vgAddPhotos after three successful lookups.
     */
    public static PhotosActivityBinding bind(View view) {
        int id = R.id.add_photos_view;
        PrimaryButtonL addPhotosView2 = (PrimaryButtonL) ViewBindings.findChildViewById(view, id);
        if (addPhotosView2 != null) {
            id = R.id.counter_view;
            TaborCounterView counterView2 = (TaborCounterView) ViewBindings.findChildViewById(view, id);
            if (counterView2 != null) {
                id = R.id.photos_frame_layout;
                FrameLayout photosFrameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (photosFrameLayout2 != null) {
                    id = R.id.vgAddPhotos;
                    FrameLayout vgAddPhotos2 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                    if (vgAddPhotos2 != null) {
                        // The LinearLayout cast of the root runs only once all four children
                        // exist.
                        return new PhotosActivityBinding((LinearLayout) view, addPhotosView2, counterView2, photosFrameLayout2, vgAddPhotos2);
                    }
                }
            }
        }
        // Any of the four misses ends here as a NullPointerException, so callers that catch that
        // type also catch a layout that lacks a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static PhotosActivityBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static PhotosActivityBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.photos_activity, viewGroup, false);
        if (attachToParent) {
            // The view is attached by hand after an unattached inflate so the returned root is the
            // new view; viewGroup must be non-null on this path.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
