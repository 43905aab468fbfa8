/*
 * Binds a row layout rooted at a ConstraintLayout to its label, value, icon, subtitle and caption
 * views. bind looks up four text views and one image view beneath the root in a fixed order and
 * throws on the first one missing. It then stores the five views with the root in a new instance
 * whose fields never change.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds;

public final class InfoRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView captionText;

    private InfoRowBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView labelText,
            @NonNull TextView valueText,
            @NonNull ImageView iconView,
            @NonNull TextView subtitleText,
            @NonNull TextView captionText) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.valueText = valueText;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in the order label, value, icon, subtitle, caption. If several views are
     * missing, only the first in that order is reported. A root ViewGroup with no children fails
     * at the label lookup.
     */
    @NonNull
    public static InfoRowBinding bind(@NonNull View root) {
        int id = ResourceIds.infoRowLabel;
        TextView labelText = (TextView) ViewBindings.findChildViewById(root, id);
        if (labelText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.infoRowValue;
        TextView valueText = (TextView) ViewBindings.findChildViewById(root, id);
        if (valueText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        // A view with this ID that is not an ImageView throws ClassCastException rather than the
        // missing-view exception.
        id = ResourceIds.infoRowIcon;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(root, id);
        if (iconView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.infoRowSubtitle;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(root, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.infoRowCaption;
        TextView captionText = (TextView) ViewBindings.findChildViewById(root, id);
        if (captionText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        // The ConstraintLayout cast comes last, so a root of another layout type fails only after
        // all five children were found.
        return new InfoRowBinding(
                (ConstraintLayout) root,
                labelText,
                valueText,
                iconView,
                subtitleText,
                captionText
        );
    }
}
