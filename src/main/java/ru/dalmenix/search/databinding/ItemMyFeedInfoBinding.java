/*
 * Wraps item_my_feed_info, a CardView root holding ten child views: an ImageView, a TaborImageView
 * avatar, a TaborUserNameText, six TextViews and a FrameLayout. Both inflate overloads end in
 * bind, which resolves the ten ids one after another and passes them to the private constructor,
 * so a returned binding has every field set. If any lookup fails, bind stops there and throws with
 * that id's resource name.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborImageView;
import ru.dalmenix.search2.widgets.TaborUserNameText;

public final class ItemMyFeedInfoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final TaborImageView tivAvatar;

  @NonNull
  public final TaborUserNameText tvAuthorName;

  @NonNull
  public final TextView tvDeclinedWithPercent;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvTotalComplaints;

  @NonNull
  public final TextView tvTotalFavorites;

  @NonNull
  public final TextView tvTotalPostPrivate;

  @NonNull
  public final TextView tvTotalPostPublic;

  @NonNull
  public final FrameLayout vgProfile;

  /**
   * Arguments arrive in the same order that bind looks them up, and all eleven are stored
   * unchanged.
   */
  private ItemMyFeedInfoBinding(@NonNull CardView rootView, @NonNull ImageView ivInfo,
      @NonNull TaborImageView tivAvatar, @NonNull TaborUserNameText tvAuthorName,
      @NonNull TextView tvDeclinedWithPercent, @NonNull TextView tvRating,
      @NonNull TextView tvTotalComplaints, @NonNull TextView tvTotalFavorites,
      @NonNull TextView tvTotalPostPrivate, @NonNull TextView tvTotalPostPublic,
      @NonNull FrameLayout vgProfile) {
    this.rootView = rootView;
    this.ivInfo = ivInfo;
    this.tivAvatar = tivAvatar;
    this.tvAuthorName = tvAuthorName;
    this.tvDeclinedWithPercent = tvDeclinedWithPercent;
    this.tvRating = tvRating;
    this.tvTotalComplaints = tvTotalComplaints;
    this.tvTotalFavorites = tvTotalFavorites;
    this.tvTotalPostPrivate = tvTotalPostPrivate;
    this.tvTotalPostPublic = tvTotalPostPublic;
    this.vgProfile = vgProfile;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyFeedInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyFeedInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes root the layout's CardView rather than the parent, which bind
    // must cast. The parent still supplies layout params, and attaching is done below only on
    // request.
    View root = inflater.inflate(R.layout.item_my_feed_info, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true, which then requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyFeedInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Ten lookups share one id variable, and each sets it before searching. A break at
    // tvTotalFavorites, for example, leaves id equal to R.id.tvTotalFavorites, and the three later
    // ids are never searched.
    missingId: {
      id = R.id.ivInfo;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.tivAvatar;
      TaborImageView tivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tivAvatar == null) {
        break missingId;
      }

      id = R.id.tvAuthorName;
      // The generic lookup result is cast on assignment. A view of another class under
      // tvAuthorName therefore throws ClassCastException here rather than returning null.
      TaborUserNameText tvAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorName == null) {
        break missingId;
      }

      id = R.id.tvDeclinedWithPercent;
      TextView tvDeclinedWithPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvDeclinedWithPercent == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvTotalComplaints;
      TextView tvTotalComplaints = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalComplaints == null) {
        break missingId;
      }

      id = R.id.tvTotalFavorites;
      TextView tvTotalFavorites = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalFavorites == null) {
        break missingId;
      }

      id = R.id.tvTotalPostPrivate;
      TextView tvTotalPostPrivate = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPostPrivate == null) {
        break missingId;
      }

      id = R.id.tvTotalPostPublic;
      TextView tvTotalPostPublic = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPostPublic == null) {
        break missingId;
      }

      id = R.id.vgProfile;
      FrameLayout vgProfile = ViewBindings.findChildViewById(rootView, id);
      if (vgProfile == null) {
        break missingId;
      }

      // The root must be a CardView for this cast to succeed.
      return new ItemMyFeedInfoBinding((CardView) rootView, ivInfo, tivAvatar, tvAuthorName,
          tvDeclinedWithPercent, tvRating, tvTotalComplaints, tvTotalFavorites,
          tvTotalPostPrivate, tvTotalPostPublic, vgProfile);
    }
    // getResourceName maps the numeric id to its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
