/*
 * Binds the albums_activity layout to typed fields: inflate creates the view tree from resources
 * and passes it to bind, which looks up three required children under the root and stores them,
 * with the root, in final fields.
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

public final class AlbumsActivityBinding implements ViewBinding {
    public final PrimaryButtonL addAlbumButton;
    public final FrameLayout albumsFrameLayout;
    public final TaborCounterView counterView;
    private final LinearLayout rootView;

    private AlbumsActivityBinding(LinearLayout rootView2, PrimaryButtonL addAlbumButton2, FrameLayout albumsFrameLayout2, TaborCounterView counterView2) {
        this.rootView = rootView2;
        this.addAlbumButton = addAlbumButton2;
        this.albumsFrameLayout = albumsFrameLayout2;
        this.counterView = counterView2;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Children are looked up in a fixed order and the method stops at the first miss. id always
     * holds the last id tried, so if add_album_button is found but albums_frame_layout is not, the
     * exception names albums_frame_layout.
     */
    public static AlbumsActivityBinding bind(View view) {
        int id = R.id.add_album_button;
        PrimaryButtonL addAlbumButton2 = (PrimaryButtonL) ViewBindings.findChildViewById(view, id);
        if (addAlbumButton2 != null) {
            id = R.id.albums_frame_layout;
            FrameLayout albumsFrameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (albumsFrameLayout2 != null) {
                id = R.id.counter_view;
                TaborCounterView counterView2 = (TaborCounterView) ViewBindings.findChildViewById(view, id);
                if (counterView2 != null) {
                    // The root is cast only after all three children are found, so a root that is
                    // not a LinearLayout fails here with ClassCastException.
                    return new AlbumsActivityBinding((LinearLayout) view, addAlbumButton2, albumsFrameLayout2, counterView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static AlbumsActivityBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static AlbumsActivityBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false makes inflate return the new view rather than the parent, while the parent
        // can still supply layout params.
        View inflate = layoutInflater.inflate(R.layout.albums_activity, viewGroup, false);
        if (attachToParent) {
            // A null viewGroup with attachToParent true throws here.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
