/*
 * Binds a row of two text views, two image views and a user name view, and can also inflate that
 * row into a parent. inflate adds the layout's views to the given parent and then calls bind on
 * that parent. The binding's root is therefore the parent itself, not a view created by inflation.
 * bind accepts any View as root without casting it and throws at the first missing child.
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

import resources.Layouts;
import resources.ResourceIds;

import ru.dalmenix.search2.widgets.TaborUserNameText;

public final class UserNameRowBinding implements ViewBinding {
    /**
     * Typed as a plain View because bind stores whatever root it receives, including the parent
     * passed through inflate.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final TaborUserNameText userName;

    @NonNull
    public final ImageView rightIcon;

    private UserNameRowBinding(
            @NonNull View rootView,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull ImageView leftIcon,
            @NonNull TaborUserNameText userName,
            @NonNull ImageView rightIcon) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.leftIcon = leftIcon;
        this.userName = userName;
        this.rightIcon = rightIcon;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Unlike the other bindings here, this class offers an inflate method. The method takes no
     * attach flag, so the row always ends up inside parent.
     */
    @NonNull
    public static UserNameRowBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is not enforced at run time. This explicit check turns a null parent into an
        // immediate NullPointerException with the message parent, before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, the two-argument inflate attaches the new views to it, and its
        // return value is not kept. bind then searches the whole parent. If the parent already
        // held views with these IDs, for example from an earlier inflate into the same parent,
        // each lookup returns the first match in child order.
        inflater.inflate(Layouts.userNameRow, parent);
        return bind(parent);
    }

    /**
     * Works on any View. A root that is not a ViewGroup makes the first lookup return null, so the
     * title text is reported missing.
     */
    @NonNull
    public static UserNameRowBinding bind(@NonNull View root) {
        int id = ResourceIds.userRowTitle;
        TextView titleText = (TextView) ViewBindings.findChildViewById(root, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.userRowSubtitle;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(root, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.userRowLeftIcon;
        ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(root, id);
        if (leftIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.userRowUserName;
        TaborUserNameText userName = (TaborUserNameText) ViewBindings.findChildViewById(root, id);
        if (userName == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.userRowRightIcon;
        ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(root, id);
        if (rightIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        // The root is stored without a cast, so no ClassCastException can arise at this step.
        return new UserNameRowBinding(
                root,
                titleText,
                subtitleText,
                leftIcon,
                userName,
                rightIcon
        );
    }
}
