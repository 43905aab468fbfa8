/*
 * Gives typed access to the three views of the view_user_avatar layout: a RoundedImageView, an
 * ImageView and a plain View. inflate adds the layout's views into the caller's parent and binds
 * on that parent, so the binding's root is the parent itself. bind resolves the three ids in order
 * and throws with the resource name of the first one it cannot find.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import ru.dalmenix.search.R;

public final class ViewUserAvatarBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * findChildViewById returns an unchecked generic type, so a view under this id of another
     * class fails with ClassCastException when bind assigns it.
     */
    @NonNull
    public final RoundedImageView userAvatarImage;

    @NonNull
    public final ImageView userAvatarStatusImage;

    /**
     * Typed as plain View, so any view class under this id satisfies bind.
     */
    @NonNull
    public final View userAvatarVipView;

    private ViewUserAvatarBinding(@NonNull View rootView,
            @NonNull RoundedImageView userAvatarImage, @NonNull ImageView userAvatarStatusImage,
            @NonNull View userAvatarVipView) {
        this.rootView = rootView;
        this.userAvatarImage = userAvatarImage;
        this.userAvatarStatusImage = userAvatarStatusImage;
        this.userAvatarVipView = userAvatarVipView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewUserAvatarBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Explicit null check for Java callers that ignore the annotation; the message is just
        // "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, this call attaches the inflated views, so parent, not the
        // returned view, is what bind searches and keeps as root.
        inflater.inflate(R.layout.view_user_avatar, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewUserAvatarBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view breaks out with its ID.
        int id;
        missingId: {
            id = R.id.userAvatarImage;
            RoundedImageView userAvatarImage = ViewBindings.findChildViewById(rootView, id);
            if (userAvatarImage == null) {
                break missingId;
            }

            id = R.id.userAvatarStatusImage;
            ImageView userAvatarStatusImage = ViewBindings.findChildViewById(rootView, id);
            if (userAvatarStatusImage == null) {
                break missingId;
            }

            id = R.id.userAvatarVipView;
            View userAvatarVipView = ViewBindings.findChildViewById(rootView, id);
            if (userAvatarVipView == null) {
                break missingId;
            }

            return new ViewUserAvatarBinding(rootView, userAvatarImage, userAvatarStatusImage,
                    userAvatarVipView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
