/*
 * Wraps item_my_author_rating, a LinearLayout root with two TextViews and a plain View named
 * vBottomExtraSpace. inflate feeds the new tree to bind, which resolves the three ids in order and
 * returns a binding only if all are found.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class ItemMyAuthorRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvYourRating;

  /**
   * Typed as plain View, so any view class under that id satisfies the assignment without a
   * narrowing cast.
   */
  @NonNull
  public final View vBottomExtraSpace;

  private ItemMyAuthorRatingBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRating,
      @NonNull TextView tvYourRating, @NonNull View vBottomExtraSpace) {
    this.rootView = rootView;
    this.tvRating = tvRating;
    this.tvYourRating = tvYourRating;
    this.vBottomExtraSpace = vBottomExtraSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyAuthorRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyAuthorRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout's own LinearLayout root, not the parent, so bind's
    // cast holds. The parent is still passed for layout params.
    View root = inflater.inflate(R.layout.item_my_author_rating, parent, false);
    if (attachToParent) {
      // Only with attachToParent true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyAuthorRatingBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvYourRating;
      TextView tvYourRating = ViewBindings.findChildViewById(rootView, id);
      if (tvYourRating == null) {
        break missingId;
      }

      // This is the last of three lookups; if it fails, id holds R.id.vBottomExtraSpace for the
      // message below.
      id = R.id.vBottomExtraSpace;
      View vBottomExtraSpace = ViewBindings.findChildViewById(rootView, id);
      if (vBottomExtraSpace == null) {
        break missingId;
      }

      return new ItemMyAuthorRatingBinding((LinearLayout) rootView, tvRating, tvYourRating,
          vBottomExtraSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
