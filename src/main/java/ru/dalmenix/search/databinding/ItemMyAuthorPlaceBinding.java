/*
 * Wraps item_my_author_place, a FrameLayout root with two TextViews, tvUpToTopNotEnough and
 * tvYourPlace. inflate creates the tree and delegates to bind, which finds both children or
 * throws, naming the one it could not find.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class ItemMyAuthorPlaceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvUpToTopNotEnough;

  @NonNull
  public final TextView tvYourPlace;

  private ItemMyAuthorPlaceBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvUpToTopNotEnough, @NonNull TextView tvYourPlace) {
    this.rootView = rootView;
    this.tvUpToTopNotEnough = tvUpToTopNotEnough;
    this.tvYourPlace = tvYourPlace;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyAuthorPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyAuthorPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's FrameLayout root instead of the parent, so
    // bind can cast it. The parent still provides layout params, and attachment happens below only
    // on request.
    View root = inflater.inflate(R.layout.item_my_author_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyAuthorPlaceBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Two lookups guard the return. If tvUpToTopNotEnough is absent, the second lookup is skipped,
    // and the message names tvUpToTopNotEnough even when tvYourPlace is also absent.
    missingId: {
      id = R.id.tvUpToTopNotEnough;
      TextView tvUpToTopNotEnough = ViewBindings.findChildViewById(rootView, id);
      if (tvUpToTopNotEnough == null) {
        break missingId;
      }

      id = R.id.tvYourPlace;
      TextView tvYourPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvYourPlace == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new ItemMyAuthorPlaceBinding((FrameLayout) rootView, tvUpToTopNotEnough, tvYourPlace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
