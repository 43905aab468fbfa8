/*
 * Gives typed access to the views of a LinearLayout-rooted list item: a CardView, a TaborFlagView,
 * a TaborImageView, a CityTextView, a TaborUserNameText and three TextViews. The constructor is
 * private, so instances come only from the static factories. inflate builds the tree from
 * item_best_author and passes its root to bind. bind looks up all eight children in a fixed order
 * and returns a binding only when none is missing, so every public field is non-null once
 * construction succeeds.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.CityTextView;
import ru.dalmenix.search2.widgets.TaborFlagView;
import ru.dalmenix.search2.widgets.TaborImageView;
import ru.dalmenix.search2.widgets.TaborUserNameText;

public final class ItemBestAuthorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a child found by ID, separate from rootView, which is the enclosing LinearLayout.
   */
  @NonNull
  public final CardView cvRoot;

  @NonNull
  public final TaborFlagView ivFlag;

  @NonNull
  public final TaborImageView tivAvatar;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final CityTextView tvCity;

  @NonNull
  public final TaborUserNameText tvName;

  @NonNull
  public final TextView tvPlace;

  @NonNull
  public final TextView tvRating;

  private ItemBestAuthorBinding(@NonNull LinearLayout rootView, @NonNull CardView cvRoot,
      @NonNull TaborFlagView ivFlag, @NonNull TaborImageView tivAvatar, @NonNull TextView tvAge,
      @NonNull CityTextView tvCity, @NonNull TaborUserNameText tvName, @NonNull TextView tvPlace,
      @NonNull TextView tvRating) {
    this.rootView = rootView;
    this.cvRoot = cvRoot;
    this.ivFlag = ivFlag;
    this.tivAvatar = tivAvatar;
    this.tvAge = tvAge;
    this.tvCity = tvCity;
    this.tvName = tvName;
    this.tvPlace = tvPlace;
    this.tvRating = tvRating;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBestAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, which returns a detached tree that the caller
    // must add to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBestAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_best_author, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBestAuthorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cvRoot is searched first, so when several views are absent the exception names cvRoot. The
      // lookups then follow in this order: ivFlag, tivAvatar, tvAge, tvCity, tvName, tvPlace,
      // tvRating.
      id = R.id.cvRoot;
      CardView cvRoot = ViewBindings.findChildViewById(rootView, id);
      if (cvRoot == null) {
        break missingId;
      }

      id = R.id.ivFlag;
      TaborFlagView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.tivAvatar;
      TaborImageView tivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tivAvatar == null) {
        break missingId;
      }

      id = R.id.tvAge;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tvCity;
      CityTextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvName;
      TaborUserNameText tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPlace;
      TextView tvPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvPlace == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      return new ItemBestAuthorBinding((LinearLayout) rootView, cvRoot, ivFlag, tivAvatar, tvAge,
          tvCity, tvName, tvPlace, tvRating);
    }
    // This line is reached only through break missingId. The message carries the resource name of
    // the last id assigned, which is the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
