/*
 * Holds typed references to the views of the widget_comment layout: a FrameLayout root with
 * thirteen required children. The children cover age, avatar, city, two date-time views, online,
 * reply and VIP images, a sticker with its answer text, the comment text and its layout, and the
 * user name. Both inflate overloads create the layout and hand its root to bind. bind looks up
 * each child by id in a fixed order and passes them all to the private constructor, so a binding
 * exists only when every lookup succeeded.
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
import ru.dalmenix.search2.widgets.AvatarWidget;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;
import ru.dalmenix.search2.widgets.TaborUserNameText;

public final class WidgetCommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView widgetCommentAge;

  @NonNull
  public final AvatarWidget widgetCommentAvatar;

  @NonNull
  public final TextView widgetCommentCity;

  @NonNull
  public final TaborRelativeDateTimeView widgetCommentDateTime;

  @NonNull
  public final ImageView widgetCommentOnlineStatusImage;

  @NonNull
  public final ImageView widgetCommentReplyImage;

  @NonNull
  public final ImageView widgetCommentSticker;

  @NonNull
  public final TextView widgetCommentStickerAnswer;

  @NonNull
  public final TaborRelativeDateTimeView widgetCommentStickerDateTime;

  @NonNull
  public final TextView widgetCommentText;

  @NonNull
  public final FrameLayout widgetCommentTextLayout;

  @NonNull
  public final TaborUserNameText widgetCommentUserName;

  @NonNull
  public final ImageView widgetCommentVipImage;

  /**
   * Private, so instances come only from bind after all thirteen lookups have found a view; the
   * arguments are stored as given, with no further checks.
   */
  private WidgetCommentBinding(@NonNull FrameLayout rootView, @NonNull TextView widgetCommentAge,
      @NonNull AvatarWidget widgetCommentAvatar, @NonNull TextView widgetCommentCity,
      @NonNull TaborRelativeDateTimeView widgetCommentDateTime,
      @NonNull ImageView widgetCommentOnlineStatusImage, @NonNull ImageView widgetCommentReplyImage,
      @NonNull ImageView widgetCommentSticker, @NonNull TextView widgetCommentStickerAnswer,
      @NonNull TaborRelativeDateTimeView widgetCommentStickerDateTime,
      @NonNull TextView widgetCommentText, @NonNull FrameLayout widgetCommentTextLayout,
      @NonNull TaborUserNameText widgetCommentUserName,
      @NonNull ImageView widgetCommentVipImage) {
    this.rootView = rootView;
    this.widgetCommentAge = widgetCommentAge;
    this.widgetCommentAvatar = widgetCommentAvatar;
    this.widgetCommentCity = widgetCommentCity;
    this.widgetCommentDateTime = widgetCommentDateTime;
    this.widgetCommentOnlineStatusImage = widgetCommentOnlineStatusImage;
    this.widgetCommentReplyImage = widgetCommentReplyImage;
    this.widgetCommentSticker = widgetCommentSticker;
    this.widgetCommentStickerAnswer = widgetCommentStickerAnswer;
    this.widgetCommentStickerDateTime = widgetCommentStickerDateTime;
    this.widgetCommentText = widgetCommentText;
    this.widgetCommentTextLayout = widgetCommentTextLayout;
    this.widgetCommentUserName = widgetCommentUserName;
    this.widgetCommentVipImage = widgetCommentVipImage;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, so callers get the root's real type
   * without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the inflater has no parent to build layout params from, so the
   * root's layout_* attributes from XML are not applied until it is added somewhere.
   */
  @NonNull
  public static WidgetCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here, so inflate returns the layout's own root rather than the
    // parent; the parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.widget_comment, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCommentBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a break leaves the block it still holds the id of the
    // view that was not found.
    int id;
    // Any break skips the return below and falls through to the error code after the block.
    missingId: {
      // Lookups run in declaration order and stop at the first miss. For example, if age is found
      // but avatar is not, id equals R.id.widgetCommentAvatar at the break and only that name is
      // reported.
      id = R.id.widgetCommentAge;
      TextView widgetCommentAge = ViewBindings.findChildViewById(rootView, id);
      if (widgetCommentAge == null) {
        break missingId;
      }

      id = R.id.widgetCommentAvatar;
      AvatarWidget widgetCommentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (widgetCommentAvatar == null) {
        break missingId;
      }

      id = R.id.widgetCommentCity;
      TextView widgetCommentCity = ViewBindings.findChildViewById(rootView, id);
      if (widgetCommentCity == null) {
        break missingId;
      }

      id = R.id.widgetCommentDateTime;
      TaborRelativeDateTimeView widgetCommentDateTime = ViewBindings.findChildViewById(rootView, id);
      if (widgetCommentDateTime == null) {
        break missingId;
      }

      id = R.id.widgetCommentOnlineStatusImage;
      ImageView widgetCommentOnlineStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (widgetCommentOnlineStatusImage == null) {
        break missingId;
      }

      id = R.id.widgetCommentReplyImage;
      ImageView widgetCommentReplyImage = ViewBindings.findChildViewById(rootView, id);
      if (widgetCommentReplyImage == null) {
        break missingId;
      }

      id = R.id.widgetCommentSticker;
      ImageView widgetCommentSticker = ViewBindings.findChildViewById(rootView, id);
      if (widgetCommentSticker == null) {
        break missingId;
      }

      id = R.id.widgetCommentStickerAnswer;
      TextView widgetCommentStickerAnswer = ViewBindings.findChildViewById(rootView, id);
      if (widgetCommentStickerAnswer == null) {
        break missingId;
      }

      id = R.id.widgetCommentStickerDateTime;
      TaborRelativeDateTimeView widgetCommentStickerDateTime = ViewBindings.findChildViewById(rootView, id);
      if (widgetCommentStickerDateTime == null) {
        break missingId;
      }

      id = R.id.widgetCommentText;
      TextView widgetCommentText = ViewBindings.findChildViewById(rootView, id);
      if (widgetCommentText == null) {
        break missingId;
      }

      id = R.id.widgetCommentTextLayout;
      FrameLayout widgetCommentTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetCommentTextLayout == null) {
        break missingId;
      }

      id = R.id.widgetCommentUserName;
      TaborUserNameText widgetCommentUserName = ViewBindings.findChildViewById(rootView, id);
      if (widgetCommentUserName == null) {
        break missingId;
      }

      id = R.id.widgetCommentVipImage;
      ImageView widgetCommentVipImage = ViewBindings.findChildViewById(rootView, id);
      if (widgetCommentVipImage == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, so a root of another type throws ClassCastException
      // even though all children were found.
      return new WidgetCommentBinding((FrameLayout) rootView, widgetCommentAge, widgetCommentAvatar,
          widgetCommentCity, widgetCommentDateTime, widgetCommentOnlineStatusImage,
          widgetCommentReplyImage, widgetCommentSticker, widgetCommentStickerAnswer,
          widgetCommentStickerDateTime, widgetCommentText, widgetCommentTextLayout,
          widgetCommentUserName, widgetCommentVipImage);
    }
    // getResourceName turns the numeric id into its package:type/entry form, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
