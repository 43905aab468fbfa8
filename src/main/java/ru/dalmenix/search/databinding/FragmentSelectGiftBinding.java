/*
 * Gives typed access to fragment_select_gift. bind requires the two children popProgressView and
 * rvSelectGift and fails on the first one absent. It also exposes the CoordinatorLayout root a
 * second time as vgRoot, so vgRoot and getRoot() return the same object.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class FragmentSelectGiftBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final RecyclerView rvSelectGift;

  /**
   * This is the root view itself, not a looked-up child.
   */
  @NonNull
  public final CoordinatorLayout vgRoot;

  private FragmentSelectGiftBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PopProgressWidget popProgressView, @NonNull RecyclerView rvSelectGift,
      @NonNull CoordinatorLayout vgRoot) {
    this.rootView = rootView;
    this.popProgressView = popProgressView;
    this.rvSelectGift = rvSelectGift;
    this.vgRoot = vgRoot;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards. If attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_select_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectGiftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of checks decides which id the error reports when several views are missing:
    // popProgressView is reported before rvSelectGift.
    missingId: {
      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.rvSelectGift;
      RecyclerView rvSelectGift = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectGift == null) {
        break missingId;
      }

      // No lookup is done for vgRoot. The root is reused directly, and a root that is not a
      // CoordinatorLayout throws ClassCastException here.
      CoordinatorLayout vgRoot = (CoordinatorLayout) rootView;

      return new FragmentSelectGiftBinding((CoordinatorLayout) rootView, popProgressView,
          rvSelectGift, vgRoot);
    }
    // Reached only through a break, with id holding the missing view's id. That id becomes a
    // resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
