/*
 * Binds the fragment_your_heart layout, a CoordinatorLayout root holding thirteen named child
 * views, to typed final fields. Callers either inflate the layout through one of the inflate
 * overloads or hand an already-inflated root to bind; both paths end in bind, which looks up every
 * child by id and either builds the binding or throws naming the first absent id. The references
 * are final and are not refreshed, so they point at the views found when bind ran.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.hearts.UserPhotoHeartsView;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.TaborUserNameText;

public final class FragmentYourHeartBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PrimaryButtonL bwDeleteHeart;

  @NonNull
  public final ImageView ivHearts;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final ScrollView svRoot;

  @NonNull
  public final TextView tvDeleteNote;

  @NonNull
  public final TextView tvUnavailable;

  @NonNull
  public final TaborUserNameText tvUserName;

  @NonNull
  public final TextView tvYourHeartIsTakenBy;

  @NonNull
  public final UserPhotoHeartsView userPhotoHeartsView;

  @NonNull
  public final LinearLayout vgDeleteHeart;

  @NonNull
  public final FrameLayout vgNewCouples;

  @NonNull
  public final CardView vgNewCouplesBottom;

  @NonNull
  public final RelativeLayout vgUserName;

  /**
   * Private: instances come only from bind, which supplies every argument after checking it is
   * non-null.
   */
  private FragmentYourHeartBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PrimaryButtonL bwDeleteHeart, @NonNull ImageView ivHearts,
      @NonNull PopProgressWidget popProgressView, @NonNull ScrollView svRoot,
      @NonNull TextView tvDeleteNote, @NonNull TextView tvUnavailable,
      @NonNull TaborUserNameText tvUserName, @NonNull TextView tvYourHeartIsTakenBy,
      @NonNull UserPhotoHeartsView userPhotoHeartsView, @NonNull LinearLayout vgDeleteHeart,
      @NonNull FrameLayout vgNewCouples, @NonNull CardView vgNewCouplesBottom,
      @NonNull RelativeLayout vgUserName) {
    this.rootView = rootView;
    this.bwDeleteHeart = bwDeleteHeart;
    this.ivHearts = ivHearts;
    this.popProgressView = popProgressView;
    this.svRoot = svRoot;
    this.tvDeleteNote = tvDeleteNote;
    this.tvUnavailable = tvUnavailable;
    this.tvUserName = tvUserName;
    this.tvYourHeartIsTakenBy = tvYourHeartIsTakenBy;
    this.userPhotoHeartsView = userPhotoHeartsView;
    this.vgDeleteHeart = vgDeleteHeart;
    this.vgNewCouples = vgNewCouples;
    this.vgNewCouplesBottom = vgNewCouplesBottom;
    this.vgUserName = vgUserName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYourHeartBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root is not attached and gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYourHeartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent without adding it; attachToParent then decides whether addView runs, and parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_your_heart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYourHeartBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id that
    // failed and the throw below can name it.
    int id;
    // Each lookup runs in declaration order and breaks out on the first null; for example, if
    // ivHearts is absent, popProgressView is never queried, id equals R.id.ivHearts, and the
    // exception names that entry.
    missingId: {
      id = R.id.bwDeleteHeart;
      // findChildViewById searches beneath rootView rather than matching rootView itself, and the
      // assignment to PrimaryButtonL relies on an unchecked generic cast, so a view of another
      // class under this id fails with ClassCastException.
      PrimaryButtonL bwDeleteHeart = ViewBindings.findChildViewById(rootView, id);
      if (bwDeleteHeart == null) {
        break missingId;
      }

      id = R.id.ivHearts;
      ImageView ivHearts = ViewBindings.findChildViewById(rootView, id);
      if (ivHearts == null) {
        break missingId;
      }

      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.svRoot;
      ScrollView svRoot = ViewBindings.findChildViewById(rootView, id);
      if (svRoot == null) {
        break missingId;
      }

      id = R.id.tvDeleteNote;
      TextView tvDeleteNote = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteNote == null) {
        break missingId;
      }

      id = R.id.tvUnavailable;
      TextView tvUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (tvUnavailable == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TaborUserNameText tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvYourHeartIsTakenBy;
      TextView tvYourHeartIsTakenBy = ViewBindings.findChildViewById(rootView, id);
      if (tvYourHeartIsTakenBy == null) {
        break missingId;
      }

      id = R.id.userPhotoHeartsView;
      UserPhotoHeartsView userPhotoHeartsView = ViewBindings.findChildViewById(rootView, id);
      if (userPhotoHeartsView == null) {
        break missingId;
      }

      id = R.id.vgDeleteHeart;
      LinearLayout vgDeleteHeart = ViewBindings.findChildViewById(rootView, id);
      if (vgDeleteHeart == null) {
        break missingId;
      }

      id = R.id.vgNewCouples;
      FrameLayout vgNewCouples = ViewBindings.findChildViewById(rootView, id);
      if (vgNewCouples == null) {
        break missingId;
      }

      id = R.id.vgNewCouplesBottom;
      CardView vgNewCouplesBottom = ViewBindings.findChildViewById(rootView, id);
      if (vgNewCouplesBottom == null) {
        break missingId;
      }

      id = R.id.vgUserName;
      RelativeLayout vgUserName = ViewBindings.findChildViewById(rootView, id);
      if (vgUserName == null) {
        break missingId;
      }

      // All thirteen children were found; the root cast to CoordinatorLayout happens only here,
      // after every lookup succeeded.
      return new FragmentYourHeartBinding((CoordinatorLayout) rootView, bwDeleteHeart, ivHearts,
          popProgressView, svRoot, tvDeleteNote, tvUnavailable, tvUserName, tvYourHeartIsTakenBy,
          userPhotoHeartsView, vgDeleteHeart, vgNewCouples, vgNewCouplesBottom, vgUserName);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
