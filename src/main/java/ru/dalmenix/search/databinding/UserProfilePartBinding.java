/*
 * Holds typed references to four custom views from the user_profile_part layout, with the parent
 * container itself serving as the binding's root. inflate requires a non-null parent, inflates the
 * layout straight into it and then binds the parent, so the views found are descendants of that
 * container. bind also accepts any view already holding the four ids, and throws
 * NullPointerException naming the first one missing.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.UserAvatarView;
import ru.dalmenix.search2.widgets.UserBackgroundView;
import ru.dalmenix.search2.widgets.UserCityView;
import ru.dalmenix.search2.widgets.UserNameView;

public final class UserProfilePartBinding implements ViewBinding {
  /**
   * Typed as plain View and never cast, because it is whatever container bind was given, which is
   * the parent when bind is reached through inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final UserAvatarView userProfileAvatarImage;

  @NonNull
  public final UserCityView userProfileFlag;

  @NonNull
  public final UserNameView userProfileName;

  @NonNull
  public final UserBackgroundView userProfileVipBackground;

  private UserProfilePartBinding(@NonNull View rootView,
      @NonNull UserAvatarView userProfileAvatarImage, @NonNull UserCityView userProfileFlag,
      @NonNull UserNameView userProfileName,
      @NonNull UserBackgroundView userProfileVipBackground) {
    this.rootView = rootView;
    this.userProfileAvatarImage = userProfileAvatarImage;
    this.userProfileFlag = userProfileFlag;
    this.userProfileName = userProfileName;
    this.userProfileVipBackground = userProfileVipBackground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, because the layout is always inflated into an existing
   * container.
   */
  @NonNull
  public static UserProfilePartBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this check makes a null parent fail
    // at once with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, so its return value is not kept,
    // and the views are then looked up under parent.
    inflater.inflate(R.layout.user_profile_part, parent);
    return bind(parent);
  }

  @NonNull
  public static UserProfilePartBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.userProfileAvatarImage;
      UserAvatarView userProfileAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (userProfileAvatarImage == null) {
        break missingId;
      }

      id = R.id.userProfileFlag;
      UserCityView userProfileFlag = ViewBindings.findChildViewById(rootView, id);
      if (userProfileFlag == null) {
        break missingId;
      }

      id = R.id.userProfileName;
      UserNameView userProfileName = ViewBindings.findChildViewById(rootView, id);
      if (userProfileName == null) {
        break missingId;
      }

      id = R.id.userProfileVipBackground;
      UserBackgroundView userProfileVipBackground = ViewBindings.findChildViewById(rootView, id);
      if (userProfileVipBackground == null) {
        break missingId;
      }

      return new UserProfilePartBinding(rootView, userProfileAvatarImage, userProfileFlag,
          userProfileName, userProfileVipBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
