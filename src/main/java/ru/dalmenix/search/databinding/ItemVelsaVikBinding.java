/*
 * Binds the item_profile_day layout to typed fields for its ConstraintLayout root and nine
 * required children. The children are a plain View, an ImageView, two TextViews, a FrameLayout and
 * four custom view types. The inflate overloads build that tree and pass it to bind. bind resolves
 * every child by id in field order and stops at the first one missing, throwing with its resource
 * name. Only a complete lookup reaches the private constructor, so every public field of a
 * returned binding is set.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.UserAvatarView;
import ru.dalmenix.search2.widgets.UserBackgroundView;
import ru.dalmenix.search2.widgets.UserCityView;
import ru.dalmenix.search2.widgets.UserNameView;

public final class ItemVelsaVikBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomSpacer;

  @NonNull
  public final ImageView velsaVikImage;

  @NonNull
  public final TextView velsaVikText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final UserAvatarView userAvatarView;

  @NonNull
  public final UserBackgroundView userBackgroundView;

  @NonNull
  public final UserCityView userCityView;

  @NonNull
  public final FrameLayout userClickableFrame;

  @NonNull
  public final UserNameView userNameView;

  private ItemVelsaVikBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomSpacer,
      @NonNull ImageView velsaVikImage, @NonNull TextView velsaVikText,
      @NonNull TextView statusText, @NonNull UserAvatarView userAvatarView,
      @NonNull UserBackgroundView userBackgroundView, @NonNull UserCityView userCityView,
      @NonNull FrameLayout userClickableFrame, @NonNull UserNameView userNameView) {
    this.rootView = rootView;
    this.bottomSpacer = bottomSpacer;
    this.velsaVikImage = velsaVikImage;
    this.velsaVikText = velsaVikText;
    this.statusText = statusText;
    this.userAvatarView = userAvatarView;
    this.userBackgroundView = userBackgroundView;
    this.userCityView = userCityView;
    this.userClickableFrame = userClickableFrame;
    this.userNameView = userNameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVelsaVikBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVelsaVikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated here is item_profile_day. The parent supplies layout params without
    // being attached to, and the addView below needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_profile_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVelsaVikBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // The block's final return is the only success exit. Every break lands on the throw after it,
    // so lookup order decides which missing id is reported.
    missingId: {
      id = R.id.bottomSpacer;
      // bottomSpacer is declared as plain View, so any view class under this id passes. The typed
      // lookups below throw ClassCastException instead when the found view has another class.
      View bottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      id = R.id.velsaVikImage;
      ImageView velsaVikImage = ViewBindings.findChildViewById(rootView, id);
      if (velsaVikImage == null) {
        break missingId;
      }

      id = R.id.velsaVikText;
      TextView velsaVikText = ViewBindings.findChildViewById(rootView, id);
      if (velsaVikText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.userAvatarView;
      // Lookups search only below the root, so none of these ids may belong to the
      // ConstraintLayout itself.
      UserAvatarView userAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarView == null) {
        break missingId;
      }

      id = R.id.userBackgroundView;
      UserBackgroundView userBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (userBackgroundView == null) {
        break missingId;
      }

      id = R.id.userCityView;
      UserCityView userCityView = ViewBindings.findChildViewById(rootView, id);
      if (userCityView == null) {
        break missingId;
      }

      id = R.id.userClickableFrame;
      FrameLayout userClickableFrame = ViewBindings.findChildViewById(rootView, id);
      if (userClickableFrame == null) {
        break missingId;
      }

      id = R.id.userNameView;
      UserNameView userNameView = ViewBindings.findChildViewById(rootView, id);
      if (userNameView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed, even after all nine children
      // were found.
      return new ItemVelsaVikBinding((ConstraintLayout) rootView, bottomSpacer, velsaVikImage,
          velsaVikText, statusText, userAvatarView, userBackgroundView, userCityView,
          userClickableFrame, userNameView);
    }
    // Worked case: the first four children resolve, but userAvatarView and userNameView are both
    // missing. id then holds userAvatarView's id at the break, and the message carries its
    // package:id/userAvatarView name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
