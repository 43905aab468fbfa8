/*
 * Gives typed, non-null references to the eighteen child views of the sympathy_tab_layout tree:
 * image, text and container views for the Mutual, Rating, Search, Youlike and Youliked groups, and
 * counter views for three of them. Both inflate overloads build the tree and pass its root to
 * bind. bind looks up every child by id, in field order, and stops at the first one it cannot
 * find. Only a complete set reaches the private constructor, which stores each view once in a
 * final field. Callers then read the public fields directly and use getRoot to place the tree.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborCounterView;

public final class SympathyTabLayoutBinding implements ViewBinding {
  /**
   * The LinearLayout that getRoot returns and that inflate attaches when asked.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five ImageView fields, like the five TextView fields that follow, cover the groups in the
   * order Mutual, Rating, Search, Youlike, Youliked.
   */
  @NonNull
  public final ImageView ivMutual;

  @NonNull
  public final ImageView ivRating;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivYoulike;

  @NonNull
  public final ImageView ivYouliked;

  @NonNull
  public final TextView tvMutual;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvYoulike;

  @NonNull
  public final TextView tvYouliked;

  /**
   * Only the Mutual, Youlike and Youliked groups have a counter view; Rating and Search have none.
   */
  @NonNull
  public final TaborCounterView vMutualCount;

  @NonNull
  public final TaborCounterView vYoulikeCount;

  @NonNull
  public final TaborCounterView vYoulikedCount;

  /**
   * The container types differ by group: Mutual, Youlike and Youliked are RelativeLayout, and
   * Rating and Search are LinearLayout. The generic lookup in bind casts to the declared type, so
   * a view with the right id but another class throws ClassCastException there.
   */
  @NonNull
  public final RelativeLayout vgMutual;

  @NonNull
  public final LinearLayout vgRating;

  @NonNull
  public final LinearLayout vgSearch;

  @NonNull
  public final RelativeLayout vgYoulike;

  @NonNull
  public final RelativeLayout vgYouliked;

  /**
   * Private. It takes nineteen arguments, the root plus eighteen children, in the same order as
   * the fields, and each has already been checked non-null by bind.
   */
  private SympathyTabLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMutual,
      @NonNull ImageView ivRating, @NonNull ImageView ivSearch, @NonNull ImageView ivYoulike,
      @NonNull ImageView ivYouliked, @NonNull TextView tvMutual, @NonNull TextView tvRating,
      @NonNull TextView tvSearch, @NonNull TextView tvYoulike, @NonNull TextView tvYouliked,
      @NonNull TaborCounterView vMutualCount, @NonNull TaborCounterView vYoulikeCount,
      @NonNull TaborCounterView vYoulikedCount, @NonNull RelativeLayout vgMutual,
      @NonNull LinearLayout vgRating, @NonNull LinearLayout vgSearch,
      @NonNull RelativeLayout vgYoulike, @NonNull RelativeLayout vgYouliked) {
    this.rootView = rootView;
    this.ivMutual = ivMutual;
    this.ivRating = ivRating;
    this.ivSearch = ivSearch;
    this.ivYoulike = ivYoulike;
    this.ivYouliked = ivYouliked;
    this.tvMutual = tvMutual;
    this.tvRating = tvRating;
    this.tvSearch = tvSearch;
    this.tvYoulike = tvYoulike;
    this.tvYouliked = tvYouliked;
    this.vMutualCount = vMutualCount;
    this.vYoulikeCount = vYoulikeCount;
    this.vYoulikedCount = vYoulikedCount;
    this.vgMutual = vgMutual;
    this.vgRating = vgRating;
    this.vgSearch = vgSearch;
    this.vgYoulike = vgYoulike;
    this.vgYouliked = vgYouliked;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SympathyTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root gets no parent layout params and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SympathyTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to derive layout params. Attaching is done separately, so
    // attachToParent set to true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.sympathy_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SympathyTabLayoutBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to the error below with the id of the missing view.
    int id;
    // Lookup order matches the field order, so when several views are missing only the first is
    // reported. For example, if both tvRating and vgSearch are absent, the chain stops at
    // tvRating.
    missingId: {
      id = R.id.ivMutual;
      ImageView ivMutual = ViewBindings.findChildViewById(rootView, id);
      if (ivMutual == null) {
        break missingId;
      }

      id = R.id.ivRating;
      ImageView ivRating = ViewBindings.findChildViewById(rootView, id);
      if (ivRating == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivYoulike;
      ImageView ivYoulike = ViewBindings.findChildViewById(rootView, id);
      if (ivYoulike == null) {
        break missingId;
      }

      id = R.id.ivYouliked;
      ImageView ivYouliked = ViewBindings.findChildViewById(rootView, id);
      if (ivYouliked == null) {
        break missingId;
      }

      id = R.id.tvMutual;
      TextView tvMutual = ViewBindings.findChildViewById(rootView, id);
      if (tvMutual == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvYoulike;
      TextView tvYoulike = ViewBindings.findChildViewById(rootView, id);
      if (tvYoulike == null) {
        break missingId;
      }

      id = R.id.tvYouliked;
      TextView tvYouliked = ViewBindings.findChildViewById(rootView, id);
      if (tvYouliked == null) {
        break missingId;
      }

      id = R.id.vMutualCount;
      TaborCounterView vMutualCount = ViewBindings.findChildViewById(rootView, id);
      if (vMutualCount == null) {
        break missingId;
      }

      id = R.id.vYoulikeCount;
      TaborCounterView vYoulikeCount = ViewBindings.findChildViewById(rootView, id);
      if (vYoulikeCount == null) {
        break missingId;
      }

      id = R.id.vYoulikedCount;
      TaborCounterView vYoulikedCount = ViewBindings.findChildViewById(rootView, id);
      if (vYoulikedCount == null) {
        break missingId;
      }

      id = R.id.vgMutual;
      RelativeLayout vgMutual = ViewBindings.findChildViewById(rootView, id);
      if (vgMutual == null) {
        break missingId;
      }

      id = R.id.vgRating;
      LinearLayout vgRating = ViewBindings.findChildViewById(rootView, id);
      if (vgRating == null) {
        break missingId;
      }

      id = R.id.vgSearch;
      LinearLayout vgSearch = ViewBindings.findChildViewById(rootView, id);
      if (vgSearch == null) {
        break missingId;
      }

      id = R.id.vgYoulike;
      RelativeLayout vgYoulike = ViewBindings.findChildViewById(rootView, id);
      if (vgYoulike == null) {
        break missingId;
      }

      id = R.id.vgYouliked;
      RelativeLayout vgYouliked = ViewBindings.findChildViewById(rootView, id);
      if (vgYouliked == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was given a root that is not a LinearLayout.
      return new SympathyTabLayoutBinding((LinearLayout) rootView, ivMutual, ivRating, ivSearch,
          ivYoulike, ivYouliked, tvMutual, tvRating, tvSearch, tvYoulike, tvYouliked, vMutualCount,
          vYoulikeCount, vYoulikedCount, vgMutual, vgRating, vgSearch, vgYoulike, vgYouliked);
    }
    // Resolves the last id tried, for example to package:id/vgYouliked, so the message names the
    // view that stopped the chain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
