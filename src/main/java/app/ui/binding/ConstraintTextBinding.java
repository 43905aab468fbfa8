/*
 * Gives typed access to a title TextView and a BBTextView description inside a ConstraintLayout
 * root. There is no inflate method, so callers inflate the layout themselves and pass its root to
 * bind. bind resolves both ids and throws a NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.BBTextView;

public final class ConstraintTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final BBTextView descriptionView;

    /**
     * Private and called only once every lookup in bind has succeeded, so both view fields are
     * non-null.
     */
    private ConstraintTextBinding(@NonNull ConstraintLayout root, @NonNull TextView titleView,
            @NonNull BBTextView descriptionView) {
        this.root = root;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ConstraintTextBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its id below.
        int id;
        missingId: {
            // The title is checked first; when both views are absent, the message names
            // constraintTitleView only.
            id = ResourceIds2.constraintTitleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ResourceIds2.constraintDescriptionView;
            BBTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or the cast throws ClassCastException even
            // though both children were found.
            return new ConstraintTextBinding((ConstraintLayout) rootView, titleView,
                    descriptionView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
