/*
 * Inflates or wraps the item_post_description layout and holds typed references to its
 * LinearLayout root and fifteen required children. These are three ImageViews, seven TextViews,
 * two LinearLayout groups, and one view each of the classes TaborImageView,
 * TaborRelativeDateTimeView and TaborUserNameText. inflate creates the view tree and passes it to
 * bind, which finds each child by ID in a fixed order. bind either returns a fully filled holder
 * or throws; there is no partly filled result. Callers then work through the public final fields,
 * which never change after construction.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborImageView;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;
import ru.dalmenix.search2.widgets.TaborUserNameText;

public final class ItemPostDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final ImageView ivOdnoklassniki;

  @NonNull
  public final ImageView ivVk;

  /**
   * Typed as TaborImageView, so the view with this ID in the layout must be that class or a
   * subclass, or bind fails on the assignment.
   */
  @NonNull
  public final TaborImageView tivAvatar;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TaborRelativeDateTimeView tvDateTime;

  @NonNull
  public final TextView tvInterest;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvNoLike;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvUnknownName;

  @NonNull
  public final TaborUserNameText tvUserName;

  @NonNull
  public final TextView tvWatchCount;

  @NonNull
  public final LinearLayout vgAuthor;

  @NonNull
  public final LinearLayout vgInterest;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every argument in
   * field order.
   */
  private ItemPostDescriptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFacebook,
      @NonNull ImageView ivOdnoklassniki, @NonNull ImageView ivVk,
      @NonNull TaborImageView tivAvatar, @NonNull TextView tvCommentCount,
      @NonNull TaborRelativeDateTimeView tvDateTime, @NonNull TextView tvInterest,
      @NonNull TextView tvLike, @NonNull TextView tvNoLike, @NonNull TextView tvRating,
      @NonNull TextView tvUnknownName, @NonNull TaborUserNameText tvUserName,
      @NonNull TextView tvWatchCount, @NonNull LinearLayout vgAuthor,
      @NonNull LinearLayout vgInterest) {
    this.rootView = rootView;
    this.ivFacebook = ivFacebook;
    this.ivOdnoklassniki = ivOdnoklassniki;
    this.ivVk = ivVk;
    this.tivAvatar = tivAvatar;
    this.tvCommentCount = tvCommentCount;
    this.tvDateTime = tvDateTime;
    this.tvInterest = tvInterest;
    this.tvLike = tvLike;
    this.tvNoLike = tvNoLike;
    this.tvRating = tvRating;
    this.tvUnknownName = tvUnknownName;
    this.tvUserName = tvUserName;
    this.tvWatchCount = tvWatchCount;
    this.vgAuthor = vgAuthor;
    this.vgInterest = vgInterest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent without adding the view. The manual addView below then attaches it only when asked,
    // so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_post_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostDescriptionBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID kept for the error message.
    int id;
    // Fifteen lookups run in declaration order, from ivFacebook through vgInterest. The first
    // absent ID leaves the block and is the only one reported, so a layout missing both tvLike and
    // tvRating names only tvLike.
    missingId: {
      id = R.id.ivFacebook;
      ImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = R.id.ivOdnoklassniki;
      ImageView ivOdnoklassniki = ViewBindings.findChildViewById(rootView, id);
      if (ivOdnoklassniki == null) {
        break missingId;
      }

      id = R.id.ivVk;
      ImageView ivVk = ViewBindings.findChildViewById(rootView, id);
      if (ivVk == null) {
        break missingId;
      }

      id = R.id.tivAvatar;
      // If a view with this ID exists but is not a TaborImageView, the implicit cast in this
      // assignment throws ClassCastException before the null check is reached.
      TaborImageView tivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tivAvatar == null) {
        break missingId;
      }

      id = R.id.tvCommentCount;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TaborRelativeDateTimeView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvInterest;
      TextView tvInterest = ViewBindings.findChildViewById(rootView, id);
      if (tvInterest == null) {
        break missingId;
      }

      id = R.id.tvLike;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tvNoLike;
      TextView tvNoLike = ViewBindings.findChildViewById(rootView, id);
      if (tvNoLike == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvUnknownName;
      TextView tvUnknownName = ViewBindings.findChildViewById(rootView, id);
      if (tvUnknownName == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TaborUserNameText tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvWatchCount;
      TextView tvWatchCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchCount == null) {
        break missingId;
      }

      id = R.id.vgAuthor;
      LinearLayout vgAuthor = ViewBindings.findChildViewById(rootView, id);
      if (vgAuthor == null) {
        break missingId;
      }

      id = R.id.vgInterest;
      LinearLayout vgInterest = ViewBindings.findChildViewById(rootView, id);
      if (vgInterest == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only after all fifteen lookups succeed. A wrong root type
      // therefore shows up as a ClassCastException here, not as a missing-view error.
      return new ItemPostDescriptionBinding((LinearLayout) rootView, ivFacebook, ivOdnoklassniki,
          ivVk, tivAvatar, tvCommentCount, tvDateTime, tvInterest, tvLike, tvNoLike, tvRating,
          tvUnknownName, tvUserName, tvWatchCount, vgAuthor, vgInterest);
    }
    // The message carries the full package:type/entry name, for example one ending in
    // id/tvUserName when that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
