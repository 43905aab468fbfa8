/*
 * Wraps the user_photo_hearts_view layout: inflate turns the layout into views and passes the root
 * to bind, which checks for three required children under a FrameLayout root and stores them in
 * final fields. The references are taken once, so callers use these fields rather than searching
 * the tree again. Binding stops at the first absent child, and later children are not searched.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborImageView;

/**
 * View binding implementation for user_photo_hearts_view.xml file.
 */
public final class UserPhotoHeartsViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TaborImageView userProfileBlockAvatar;

    @NonNull
    public final ImageView userProfileBlockAvatarBackground;

    /**
     * Typed as FrameLayout, so the view with this id must be a FrameLayout or a subclass, or bind
     * throws ClassCastException.
     */
    @NonNull
    public final FrameLayout userProfileBlockAvatarBackgroundOverlay;

    private UserPhotoHeartsViewBinding(@NonNull FrameLayout rootView,
                                       @NonNull TaborImageView userProfileBlockAvatar,
                                       @NonNull ImageView userProfileBlockAvatarBackground,
                                       @NonNull FrameLayout userProfileBlockAvatarBackgroundOverlay) {
        this.rootView = rootView;
        this.userProfileBlockAvatar = userProfileBlockAvatar;
        this.userProfileBlockAvatarBackground = userProfileBlockAvatarBackground;
        this.userProfileBlockAvatarBackgroundOverlay = userProfileBlockAvatarBackgroundOverlay;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserPhotoHeartsViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserPhotoHeartsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // attachToParent is not forwarded to the inflater; the root is added separately, so a true
        // flag needs a non-null parent.
        View root = inflater.inflate(R.layout.user_photo_hearts_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserPhotoHeartsViewBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.userProfileBlockAvatar;
            TaborImageView userProfileBlockAvatar = ViewBindings.findChildViewById(rootView, id);
            if (userProfileBlockAvatar == null) {
                break missingId;
            }

            // Reached only when the avatar was found; if this lookup fails, id already names the
            // background. For example, avatar present and background absent gives an exception
            // naming userProfileBlockAvatarBackground, and the overlay is never searched.
            id = R.id.userProfileBlockAvatarBackground;
            ImageView userProfileBlockAvatarBackground = ViewBindings.findChildViewById(rootView, id);
            if (userProfileBlockAvatarBackground == null) {
                break missingId;
            }

            id = R.id.userProfileBlockAvatarBackgroundOverlay;
            FrameLayout userProfileBlockAvatarBackgroundOverlay = ViewBindings.findChildViewById(rootView, id);
            if (userProfileBlockAvatarBackgroundOverlay == null) {
                break missingId;
            }

            return new UserPhotoHeartsViewBinding((FrameLayout) rootView, userProfileBlockAvatar,
                    userProfileBlockAvatarBackground, userProfileBlockAvatarBackgroundOverlay);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // names the missing view readably.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
