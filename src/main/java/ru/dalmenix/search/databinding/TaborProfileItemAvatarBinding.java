/*
 * Binds the tabor_profile_item_avatar layout: a FrameLayout root holding a TaborImageView and an
 * ImageView, both located by id. Inflation and binding are split so an already inflated tree can
 * be wrapped through bind alone; both routes find the two children once and throw if either is
 * absent.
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

public final class TaborProfileItemAvatarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TaborImageView taborProfileItemAvatarImage;

  @NonNull
  public final ImageView taborProfileItemAvatarVipImage;

  private TaborProfileItemAvatarBinding(@NonNull FrameLayout rootView,
      @NonNull TaborImageView taborProfileItemAvatarImage,
      @NonNull ImageView taborProfileItemAvatarVipImage) {
    this.rootView = rootView;
    this.taborProfileItemAvatarImage = taborProfileItemAvatarImage;
    this.taborProfileItemAvatarVipImage = taborProfileItemAvatarVipImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaborProfileItemAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaborProfileItemAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false keeps the returned view the layout root while still
    // sizing it for parent; addView then attaches it only on request, and needs a non-null parent.
    View root = inflater.inflate(R.layout.tabor_profile_item_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaborProfileItemAvatarBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tabor_profile_item_avatar_image;
      // The lookup is generic, so the result is cast to TaborImageView at this assignment; a view
      // of another type under this id would throw ClassCastException.
      TaborImageView taborProfileItemAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (taborProfileItemAvatarImage == null) {
        break missingId;
      }

      id = R.id.tabor_profile_item_avatar_vip_image;
      ImageView taborProfileItemAvatarVipImage = ViewBindings.findChildViewById(rootView, id);
      if (taborProfileItemAvatarVipImage == null) {
        break missingId;
      }

      return new TaborProfileItemAvatarBinding((FrameLayout) rootView, taborProfileItemAvatarImage,
          taborProfileItemAvatarVipImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
