/*
 * Gives typed access to the five views of the view_user_name layout: two TextViews, two ImageViews
 * and a TaborUserNameText. inflate attaches the layout's views to the caller's parent and binds on
 * that parent, which becomes the root that getRoot returns. bind looks up the five ids in
 * declaration order, breaking out of the labeled block at the first absent one so that the thrown
 * NullPointerException names it. With all five present, it builds the binding through the private
 * constructor.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborUserNameText;

public final class ViewUserNameBinding implements ViewBinding {
    /**
     * Holds whatever view bind received; after inflate, that is the parent passed in, not a view
     * created by this class.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView userNameAgeTextView;

    @NonNull
    public final TextView userNameCommaTextView;

    @NonNull
    public final ImageView userNameMarkedImageView;

    /**
     * Declared as TaborUserNameText. bind assigns the generic lookup result to this type, so a
     * view of another class under this id throws ClassCastException there.
     */
    @NonNull
    public final TaborUserNameText userNameTextView;

    @NonNull
    public final ImageView userNameTopImageView;

    private ViewUserNameBinding(@NonNull View rootView, @NonNull TextView userNameAgeTextView,
            @NonNull TextView userNameCommaTextView, @NonNull ImageView userNameMarkedImageView,
            @NonNull TaborUserNameText userNameTextView, @NonNull ImageView userNameTopImageView) {
        this.rootView = rootView;
        this.userNameAgeTextView = userNameAgeTextView;
        this.userNameCommaTextView = userNameCommaTextView;
        this.userNameMarkedImageView = userNameMarkedImageView;
        this.userNameTextView = userNameTextView;
        this.userNameTopImageView = userNameTopImageView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewUserNameBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails fast, with the message "parent", when a Java caller passes null despite the
        // annotation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This two-argument call attaches to a non-null parent by default, which is why bind is
        // given parent instead of the returned view.
        inflater.inflate(R.layout.view_user_name, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewUserNameBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view breaks out with its ID.
        int id;
        missingId: {
            id = R.id.userNameAgeTextView;
            TextView userNameAgeTextView = ViewBindings.findChildViewById(rootView, id);
            if (userNameAgeTextView == null) {
                break missingId;
            }

            id = R.id.userNameCommaTextView;
            TextView userNameCommaTextView = ViewBindings.findChildViewById(rootView, id);
            if (userNameCommaTextView == null) {
                break missingId;
            }

            id = R.id.userNameMarkedImageView;
            ImageView userNameMarkedImageView = ViewBindings.findChildViewById(rootView, id);
            if (userNameMarkedImageView == null) {
                break missingId;
            }

            id = R.id.userNameTextView;
            TaborUserNameText userNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (userNameTextView == null) {
                break missingId;
            }

            id = R.id.userNameTopImageView;
            ImageView userNameTopImageView = ViewBindings.findChildViewById(rootView, id);
            if (userNameTopImageView == null) {
                break missingId;
            }

            return new ViewUserNameBinding(rootView, userNameAgeTextView, userNameCommaTextView,
                    userNameMarkedImageView, userNameTextView, userNameTopImageView);
        }
        // Converts the int id of the first missing view into its resource name for the message,
        // using the resources of rootView's context.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
