/*
 * Exposes the views of a profile list item, including avatar images, name, age, city, flag, date
 * and status views, through typed public fields. Each inflate overload ends in bind, which looks
 * up eighteen children one by one in a fixed order. It stops at the first absent child and throws
 * with that id's resource name; only when all are found does it call the private constructor.
 * itemLayout is not looked up but taken from the root itself, so it and getRoot refer to one
 * object.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.CityTextView;
import ru.dalmenix.search2.widgets.TaborFlagView;
import ru.dalmenix.search2.widgets.TaborImageView;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;
import ru.dalmenix.search2.widgets.TaborUserNameText;

public final class WidgetProfileItemBinding implements ViewBinding {
  /**
   * Reached by callers through getRoot, which returns it typed as FrameLayout so no cast is
   * needed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final ImageView birthdayIcon;

  @NonNull
  public final FrameLayout contentRight;

  @NonNull
  public final TaborRelativeDateTimeView dateTextVewBottom;

  @NonNull
  public final TaborRelativeDateTimeView dateTextVewRight;

  /**
   * Holds the same object as rootView, not a child found by id.
   */
  @NonNull
  public final FrameLayout itemLayout;

  @NonNull
  public final LinearLayout velsaVikView;

  @NonNull
  public final TextView statusBalloonBottom;

  @NonNull
  public final TextView statusBalloonRight;

  @NonNull
  public final TextView taborProfileItemAgeText;

  @NonNull
  public final TaborImageView taborProfileItemAvatarImage;

  @NonNull
  public final ImageView taborProfileItemAvatarImageDummy;

  @NonNull
  public final ImageView taborProfileItemAvatarVipImage;

  @NonNull
  public final CityTextView taborProfileItemCityText;

  @NonNull
  public final TaborFlagView taborProfileItemFlagView;

  @NonNull
  public final ImageView taborProfileItemOnlineStatusImage;

  @NonNull
  public final ImageView taborProfileItemProfileUpImage;

  @NonNull
  public final ImageView taborProfileItemStarImage;

  @NonNull
  public final TaborUserNameText taborProfileItemUserNameText;

  /**
   * Private, so instances come only from bind, which passes a view for every parameter; no field
   * of a built binding is null.
   */
  private WidgetProfileItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout avatarLayout, @NonNull ImageView birthdayIcon,
      @NonNull FrameLayout contentRight, @NonNull TaborRelativeDateTimeView dateTextVewBottom,
      @NonNull TaborRelativeDateTimeView dateTextVewRight, @NonNull FrameLayout itemLayout,
      @NonNull LinearLayout velsaVikView, @NonNull TextView statusBalloonBottom,
      @NonNull TextView statusBalloonRight, @NonNull TextView taborProfileItemAgeText,
      @NonNull TaborImageView taborProfileItemAvatarImage,
      @NonNull ImageView taborProfileItemAvatarImageDummy,
      @NonNull ImageView taborProfileItemAvatarVipImage,
      @NonNull CityTextView taborProfileItemCityText,
      @NonNull TaborFlagView taborProfileItemFlagView,
      @NonNull ImageView taborProfileItemOnlineStatusImage,
      @NonNull ImageView taborProfileItemProfileUpImage,
      @NonNull ImageView taborProfileItemStarImage,
      @NonNull TaborUserNameText taborProfileItemUserNameText) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.birthdayIcon = birthdayIcon;
    this.contentRight = contentRight;
    this.dateTextVewBottom = dateTextVewBottom;
    this.dateTextVewRight = dateTextVewRight;
    this.itemLayout = itemLayout;
    this.velsaVikView = velsaVikView;
    this.statusBalloonBottom = statusBalloonBottom;
    this.statusBalloonRight = statusBalloonRight;
    this.taborProfileItemAgeText = taborProfileItemAgeText;
    this.taborProfileItemAvatarImage = taborProfileItemAvatarImage;
    this.taborProfileItemAvatarImageDummy = taborProfileItemAvatarImageDummy;
    this.taborProfileItemAvatarVipImage = taborProfileItemAvatarVipImage;
    this.taborProfileItemCityText = taborProfileItemCityText;
    this.taborProfileItemFlagView = taborProfileItemFlagView;
    this.taborProfileItemOnlineStatusImage = taborProfileItemOnlineStatusImage;
    this.taborProfileItemProfileUpImage = taborProfileItemProfileUpImage;
    this.taborProfileItemStarImage = taborProfileItemStarImage;
    this.taborProfileItemUserNameText = taborProfileItemUserNameText;
  }

  /**
   * The return type narrows View to FrameLayout, which ViewBinding's contract allows.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching leaves the root without layout params from a parent until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a non-null parent only supplies layout params. addView
    // then attaches when asked, and with a null parent and attachToParent true it throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.widget_profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetProfileItemBinding bind(@NonNull View rootView) {
    // On failure, id holds the view that could not be found.
    int id;
    // Any break leaves this block early, skips the return and reaches the error path with id set
    // to the view that was not found.
    missingId: {
      id = R.id.avatar_layout;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when nothing matches or the root is not a ViewGroup. A match of the wrong
      // class fails on assignment with ClassCastException instead of taking the break.
      FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.birthdayIcon;
      ImageView birthdayIcon = ViewBindings.findChildViewById(rootView, id);
      if (birthdayIcon == null) {
        break missingId;
      }

      id = R.id.contentRight;
      FrameLayout contentRight = ViewBindings.findChildViewById(rootView, id);
      if (contentRight == null) {
        break missingId;
      }

      id = R.id.dateTextVewBottom;
      TaborRelativeDateTimeView dateTextVewBottom = ViewBindings.findChildViewById(rootView, id);
      if (dateTextVewBottom == null) {
        break missingId;
      }

      id = R.id.dateTextVewRight;
      TaborRelativeDateTimeView dateTextVewRight = ViewBindings.findChildViewById(rootView, id);
      if (dateTextVewRight == null) {
        break missingId;
      }

      // No id is set for this step, because the root cannot be missing. A root that is not a
      // FrameLayout throws ClassCastException here, after the five lookups above have already
      // succeeded.
      FrameLayout itemLayout = (FrameLayout) rootView;

      id = R.id.velsaVikView;
      LinearLayout velsaVikView = ViewBindings.findChildViewById(rootView, id);
      if (velsaVikView == null) {
        break missingId;
      }

      id = R.id.status_balloon_bottom;
      TextView statusBalloonBottom = ViewBindings.findChildViewById(rootView, id);
      if (statusBalloonBottom == null) {
        break missingId;
      }

      // For example, if the layout lacks status_balloon_right, id is set to it here and the lookup
      // returns null. The break then skips the ten lookups that follow, and the exception reads
      // "Missing required view with ID: <package>:id/status_balloon_right".
      id = R.id.status_balloon_right;
      TextView statusBalloonRight = ViewBindings.findChildViewById(rootView, id);
      if (statusBalloonRight == null) {
        break missingId;
      }

      id = R.id.tabor_profile_item_age_text;
      TextView taborProfileItemAgeText = ViewBindings.findChildViewById(rootView, id);
      if (taborProfileItemAgeText == null) {
        break missingId;
      }

      id = R.id.tabor_profile_item_avatar_image;
      TaborImageView taborProfileItemAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (taborProfileItemAvatarImage == null) {
        break missingId;
      }

      id = R.id.tabor_profile_item_avatar_image_dummy;
      ImageView taborProfileItemAvatarImageDummy = ViewBindings.findChildViewById(rootView, id);
      if (taborProfileItemAvatarImageDummy == null) {
        break missingId;
      }

      id = R.id.tabor_profile_item_avatar_vip_image;
      ImageView taborProfileItemAvatarVipImage = ViewBindings.findChildViewById(rootView, id);
      if (taborProfileItemAvatarVipImage == null) {
        break missingId;
      }

      id = R.id.tabor_profile_item_city_text;
      CityTextView taborProfileItemCityText = ViewBindings.findChildViewById(rootView, id);
      if (taborProfileItemCityText == null) {
        break missingId;
      }

      id = R.id.tabor_profile_item_flag_view;
      TaborFlagView taborProfileItemFlagView = ViewBindings.findChildViewById(rootView, id);
      if (taborProfileItemFlagView == null) {
        break missingId;
      }

      id = R.id.tabor_profile_item_online_status_image;
      ImageView taborProfileItemOnlineStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (taborProfileItemOnlineStatusImage == null) {
        break missingId;
      }

      id = R.id.tabor_profile_item_profile_up_image;
      ImageView taborProfileItemProfileUpImage = ViewBindings.findChildViewById(rootView, id);
      if (taborProfileItemProfileUpImage == null) {
        break missingId;
      }

      id = R.id.tabor_profile_item_star_image;
      ImageView taborProfileItemStarImage = ViewBindings.findChildViewById(rootView, id);
      if (taborProfileItemStarImage == null) {
        break missingId;
      }

      // The last lookup in the chain: getting past its check means every one of the eighteen
      // children was found.
      id = R.id.tabor_profile_item_user_name_text;
      TaborUserNameText taborProfileItemUserNameText = ViewBindings.findChildViewById(rootView, id);
      if (taborProfileItemUserNameText == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so rootView and itemLayout end up as the
      // same reference.
      return new WidgetProfileItemBinding((FrameLayout) rootView, avatarLayout, birthdayIcon,
          contentRight, dateTextVewBottom, dateTextVewRight, itemLayout, velsaVikView,
          statusBalloonBottom, statusBalloonRight, taborProfileItemAgeText,
          taborProfileItemAvatarImage, taborProfileItemAvatarImageDummy,
          taborProfileItemAvatarVipImage, taborProfileItemCityText, taborProfileItemFlagView,
          taborProfileItemOnlineStatusImage, taborProfileItemProfileUpImage,
          taborProfileItemStarImage, taborProfileItemUserNameText);
    }
    // getResourceName turns the numeric id into the "package:type/entry" form, so the message
    // names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
