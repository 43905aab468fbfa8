/*
 * View binding for the widget_profile_day_dummy layout, rooted at a ConstraintLayout. inflate
 * inflates without attaching, adds the root to the parent when asked, and passes it to bind. bind
 * looks up five child views in a fixed order and returns a binding only if all are present;
 * otherwise it throws, naming the first missing ID.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborImageView;

public final class WidgetVelsaVikDummyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TaborImageView avatarImageView;

    @NonNull
    public final TextView description2TextView;

    @NonNull
    public final TextView descriptionTextView;

    /**
     * Typed as a plain View, so any view class with this ID satisfies the lookup.
     */
    @NonNull
    public final View velsaVikButton;

    @NonNull
    public final ImageView velsaVikImageView;

    private WidgetVelsaVikDummyBinding(@NonNull ConstraintLayout rootView,
            @NonNull TaborImageView avatarImageView, @NonNull TextView description2TextView,
            @NonNull TextView descriptionTextView, @NonNull View velsaVikButton,
            @NonNull ImageView velsaVikImageView) {
        this.rootView = rootView;
        this.avatarImageView = avatarImageView;
        this.description2TextView = description2TextView;
        this.descriptionTextView = descriptionTextView;
        this.velsaVikButton = velsaVikButton;
        this.velsaVikImageView = velsaVikImageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetVelsaVikDummyBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetVelsaVikDummyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; attaching is done below. A true attachToParent with a null
        // parent throws at addView.
        View root = inflater.inflate(R.layout.widget_profile_day_dummy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetVelsaVikDummyBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so a missing view can be reported by name.
        int id;
        // The lookups run in declared order, and each sets id first. A null breaks out with id
        // still holding the failed ID. If descriptionTextView is missing, it is reported, and
        // velsaVikButton and velsaVikImageView are not checked.
        missingId: {
            id = R.id.avatarImageView;
            TaborImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
            if (avatarImageView == null) {
                break missingId;
            }

            id = R.id.description2TextView;
            TextView description2TextView = ViewBindings.findChildViewById(rootView, id);
            if (description2TextView == null) {
                break missingId;
            }

            id = R.id.descriptionTextView;
            TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTextView == null) {
                break missingId;
            }

            id = R.id.velsaVikButton;
            View velsaVikButton = ViewBindings.findChildViewById(rootView, id);
            if (velsaVikButton == null) {
                break missingId;
            }

            id = R.id.velsaVikImageView;
            ImageView velsaVikImageView = ViewBindings.findChildViewById(rootView, id);
            if (velsaVikImageView == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a ConstraintLayout; any other root throws
            // ClassCastException.
            return new WidgetVelsaVikDummyBinding((ConstraintLayout) rootView, avatarImageView,
                    description2TextView, descriptionTextView, velsaVikButton,
                    velsaVikImageView);
        }
        // Only reached after a break. It turns the numeric ID into its resource name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
