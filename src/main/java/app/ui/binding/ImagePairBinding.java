/*
 * Binds a layout holding two images and a text label, where the layout's views are added into a
 * parent the caller supplies rather than getting a root of their own. inflate puts those views
 * into that parent and then runs bind on the parent, so the binding's root is the parent itself.
 * bind can also be called directly on any view that already contains those children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutRes2;
import resources.ResourceIds2;

public final class ImagePairBinding implements ViewBinding {
    @NonNull
    private final View root;
    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final TextView label;

    private ImagePairBinding(
        @NonNull final View rootView,
        @NonNull final ImageView firstImage,
        @NonNull final ImageView secondImage,
        @NonNull final TextView label
    ) {
        this.root = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.label = label;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ImagePairBinding inflate(
        @NonNull final LayoutInflater inflater,
        @NonNull final ViewGroup parent
    ) {
        // A null parent stops here with the message "parent" before the inflater is used, because
        // the views need a parent to be added to.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The layout is inflated straight into the parent, which then serves as the root
        inflater.inflate(LayoutRes2.imagePair, parent);
        return bind(parent);
    }

    /**
     * The root stays typed as View and is never cast, so any view type works as long as the three
     * children are found among its children. If the parent already holds an earlier child carrying
     * one of these ids, that earlier match is returned, because children are searched in order.
     */
    @NonNull
    public static ImagePairBinding bind(@NonNull final View rootView) {
        int id = ResourceIds2.firstImage;
        final ImageView firstImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (firstImage != null) {
            id = ResourceIds2.secondImage;
            final ImageView secondImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (secondImage != null) {
                id = ResourceIds2.label;
                final TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (label != null) {
                    return new ImagePairBinding(rootView, firstImage, secondImage, label);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
