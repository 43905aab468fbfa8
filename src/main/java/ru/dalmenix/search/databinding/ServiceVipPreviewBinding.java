/*
 * Binds the service_vip_preview layout, a FrameLayout-rooted tree, and exposes six child views as
 * typed fields. It uses the same six child ids as the matching fields of
 * ServiceProfileUpPreviewBinding, but has no card, profile-up or star views. Callers inflate
 * through either overload or call bind on an existing tree. bind resolves the children in field
 * order and throws a NullPointerException naming the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborFlagView;
import ru.dalmenix.search2.widgets.TaborImageView;
import ru.dalmenix.search2.widgets.TaborUserNameText;

public final class ServiceVipPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TaborImageView avatarImage;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final TaborFlagView countryFlag;

  @NonNull
  public final ImageView onlineStatusImage;

  @NonNull
  public final TaborUserNameText usernameText;

  private ServiceVipPreviewBinding(@NonNull FrameLayout rootView, @NonNull TextView ageText,
      @NonNull TaborImageView avatarImage, @NonNull TextView cityText,
      @NonNull TaborFlagView countryFlag, @NonNull ImageView onlineStatusImage,
      @NonNull TaborUserNameText usernameText) {
    this.rootView = rootView;
    this.ageText = ageText;
    this.avatarImage = avatarImage;
    this.cityText = cityText;
    this.countryFlag = countryFlag;
    this.onlineStatusImage = onlineStatusImage;
    this.usernameText = usernameText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceVipPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceVipPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true, addView below
    // attaches the tree and fails if the parent is null.
    View root = inflater.inflate(R.layout.service_vip_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceVipPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.age_text;
      TextView ageText = ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      // The assignment casts to TaborImageView, so a view of another type with this id throws
      // ClassCastException instead of taking the missing-view path.
      TaborImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.city_text;
      TextView cityText = ViewBindings.findChildViewById(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      id = R.id.country_flag;
      // The cast to TaborFlagView works the same way as the avatar cast: a wrong type fails here,
      // not in the message code below.
      TaborFlagView countryFlag = ViewBindings.findChildViewById(rootView, id);
      if (countryFlag == null) {
        break missingId;
      }

      id = R.id.online_status_image;
      ImageView onlineStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (onlineStatusImage == null) {
        break missingId;
      }

      id = R.id.username_text;
      TaborUserNameText usernameText = ViewBindings.findChildViewById(rootView, id);
      if (usernameText == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The cast requires the layout's root
      // to be a FrameLayout.
      return new ServiceVipPreviewBinding((FrameLayout) rootView, ageText, avatarImage, cityText,
          countryFlag, onlineStatusImage, usernameText);
    }
    // id holds the lookup that failed, so the message names that view's resource, e.g. one ending
    // in id/country_flag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
