/*
 * Binds fragment_new_couples: a CoordinatorLayout root holding a progress widget, a RecyclerView
 * and a SwipeRefreshLayout. inflate passes the tree to bind, which requires all three children and
 * throws naming the first missing id.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class FragmentNewCouplesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final RecyclerView rvNewCouples;

  /**
   * This view is looked up by its own id, like the list, so the binding does not depend on whether
   * the list sits inside this layout.
   */
  @NonNull
  public final SwipeRefreshLayout srlNewCouples;

  private FragmentNewCouplesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PopProgressWidget popProgressView, @NonNull RecyclerView rvNewCouples,
      @NonNull SwipeRefreshLayout srlNewCouples) {
    this.rootView = rootView;
    this.popProgressView = popProgressView;
    this.rvNewCouples = rvNewCouples;
    this.srlNewCouples = srlNewCouples;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewCouplesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root's XML layout parameters are not applied at
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewCouplesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_couples, parent, false);
    // A non-null parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewCouplesBinding bind(@NonNull View rootView) {
    int id;
    // With three lookups, the break can leave id as popProgressView, rvNewCouples or
    // srlNewCouples, whichever is absent first in that order.
    missingId: {
      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.rvNewCouples;
      RecyclerView rvNewCouples = ViewBindings.findChildViewById(rootView, id);
      if (rvNewCouples == null) {
        break missingId;
      }

      id = R.id.srlNewCouples;
      SwipeRefreshLayout srlNewCouples = ViewBindings.findChildViewById(rootView, id);
      if (srlNewCouples == null) {
        break missingId;
      }

      // The binding is returned only after all three children resolve, and the cast then requires
      // the root to be a CoordinatorLayout.
      return new FragmentNewCouplesBinding((CoordinatorLayout) rootView, popProgressView,
          rvNewCouples, srlNewCouples);
    }
    // The failing id is turned into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
