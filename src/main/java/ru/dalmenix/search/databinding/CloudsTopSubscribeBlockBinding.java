/*
 * Binds the clouds_top_subscribe_block layout, a ConstraintLayout root with a top image, a title,
 * four subscription texts and two Space views. Inflate builds the view tree and delegates to bind,
 * which fetches each of the eight children by id in declaration order. A binding is returned only
 * when all eight are present; otherwise bind throws with the resource name of the first missing
 * id. bind may also be given a tree inflated by other code, provided its root is this layout's
 * ConstraintLayout.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class CloudsTopSubscribeBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The two Space views are bound like any other child, so they too must exist in the layout for
   * bind to succeed.
   */
  @NonNull
  public final Space infoBottomSpace;

  @NonNull
  public final Space infoTopSpace;

  @NonNull
  public final TextView subscriptionEnabledTextView;

  @NonNull
  public final TextView subscriptionExpiresTextView;

  @NonNull
  public final TextView subscriptionPeriodCostTextView;

  @NonNull
  public final TextView subscriptionPeriodTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView topImageView;

  /**
   * Reachable only from bind, which passes references it has already checked for null.
   */
  private CloudsTopSubscribeBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space infoBottomSpace, @NonNull Space infoTopSpace,
      @NonNull TextView subscriptionEnabledTextView, @NonNull TextView subscriptionExpiresTextView,
      @NonNull TextView subscriptionPeriodCostTextView,
      @NonNull TextView subscriptionPeriodTextView, @NonNull TextView titleTextView,
      @NonNull ImageView topImageView) {
    this.rootView = rootView;
    this.infoBottomSpace = infoBottomSpace;
    this.infoTopSpace = infoTopSpace;
    this.subscriptionEnabledTextView = subscriptionEnabledTextView;
    this.subscriptionExpiresTextView = subscriptionExpiresTextView;
    this.subscriptionPeriodCostTextView = subscriptionPeriodCostTextView;
    this.subscriptionPeriodTextView = subscriptionPeriodTextView;
    this.titleTextView = titleTextView;
    this.topImageView = topImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudsTopSubscribeBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudsTopSubscribeBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation rather than passed in, so bind receives the
    // inflated ConstraintLayout and not the parent. A true flag requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.clouds_top_subscribe_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudsTopSubscribeBlockBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id is reassigned before every lookup, so when the block is left through break it holds
    // exactly the id that was not found.
    missingId: {
      id = R.id.infoBottomSpace;
      Space infoBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (infoBottomSpace == null) {
        break missingId;
      }

      id = R.id.infoTopSpace;
      Space infoTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (infoTopSpace == null) {
        break missingId;
      }

      id = R.id.subscriptionEnabledTextView;
      TextView subscriptionEnabledTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionEnabledTextView == null) {
        break missingId;
      }

      id = R.id.subscriptionExpiresTextView;
      TextView subscriptionExpiresTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionExpiresTextView == null) {
        break missingId;
      }

      id = R.id.subscriptionPeriodCostTextView;
      TextView subscriptionPeriodCostTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPeriodCostTextView == null) {
        break missingId;
      }

      id = R.id.subscriptionPeriodTextView;
      TextView subscriptionPeriodTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPeriodTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topImageView;
      ImageView topImageView = ViewBindings.findChildViewById(rootView, id);
      if (topImageView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if rootView is some other view
      // type, even after all eight children were found.
      return new CloudsTopSubscribeBlockBinding((ConstraintLayout) rootView, infoBottomSpace,
          infoTopSpace, subscriptionEnabledTextView, subscriptionExpiresTextView,
          subscriptionPeriodCostTextView, subscriptionPeriodTextView, titleTextView, topImageView);
    }
    // For an absent topImageView the message ends with id/topImageView, taken from the
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
