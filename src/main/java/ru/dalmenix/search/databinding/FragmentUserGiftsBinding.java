/*
 * Wraps the fragment_user_gifts layout so callers reach its six required views through typed final
 * fields rather than repeated lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks up each view by id and either throws on the first absent one or returns
 * the filled holder. getRoot then hands back the CoordinatorLayout that bind requires at the root.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame;

public final class FragmentUserGiftsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PrimaryButtonL bwMakeGift;

  @NonNull
  public final TaborMenuFrame menuFrame;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final RecyclerView rvUserGifts;

  @NonNull
  public final FrameLayout vgEmptyState;

  @NonNull
  public final FrameLayout vgMakeGift;

  private FragmentUserGiftsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PrimaryButtonL bwMakeGift, @NonNull TaborMenuFrame menuFrame,
      @NonNull PopProgressWidget popProgressView, @NonNull RecyclerView rvUserGifts,
      @NonNull FrameLayout vgEmptyState, @NonNull FrameLayout vgMakeGift) {
    this.rootView = rootView;
    this.bwMakeGift = bwMakeGift;
    this.menuFrame = menuFrame;
    this.popProgressView = popProgressView;
    this.rvUserGifts = rvUserGifts;
    this.vgEmptyState = vgEmptyState;
    this.vgMakeGift = vgMakeGift;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserGiftsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserGiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false still lets the inflater derive layout params from
    // parent, yet it returns the layout's own root. With true it would return parent, and bind
    // would search the wrong tree. A true attachToParent therefore needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.fragment_user_gifts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserGiftsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when the block is left early it still holds the id of the
    // first absent view. For example, with bwMakeGift found and menuFrame absent, the block exits
    // with id equal to R.id.menuFrame and the exception names that resource.
    missingId: {
      id = R.id.bwMakeGift;
      PrimaryButtonL bwMakeGift = ViewBindings.findChildViewById(rootView, id);
      if (bwMakeGift == null) {
        break missingId;
      }

      id = R.id.menuFrame;
      TaborMenuFrame menuFrame = ViewBindings.findChildViewById(rootView, id);
      if (menuFrame == null) {
        break missingId;
      }

      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.rvUserGifts;
      RecyclerView rvUserGifts = ViewBindings.findChildViewById(rootView, id);
      if (rvUserGifts == null) {
        break missingId;
      }

      id = R.id.vgEmptyState;
      FrameLayout vgEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (vgEmptyState == null) {
        break missingId;
      }

      id = R.id.vgMakeGift;
      FrameLayout vgMakeGift = ViewBindings.findChildViewById(rootView, id);
      if (vgMakeGift == null) {
        break missingId;
      }

      return new FragmentUserGiftsBinding((CoordinatorLayout) rootView, bwMakeGift, menuFrame,
          popProgressView, rvUserGifts, vgEmptyState, vgMakeGift);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
