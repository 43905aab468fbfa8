/*
 * Gives typed access to the refill-history layout, which has a CoordinatorLayout root and four
 * child views held in final fields. Both inflate methods create the view tree and pass its root to
 * bind. bind can also be called on a tree inflated elsewhere. It looks up every child by id and
 * builds the holder only when all four are found; otherwise it throws a NullPointerException
 * naming the first missing id, so a returned holder never has a null field.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.IllImageWithCaptionsView;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class FragmentRefillHistoryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final IllImageWithCaptionsView illImageWithCaptionsView;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final RecyclerView rvRefillHistory;

  @NonNull
  public final LinearLayout vgEmptyState;

  private FragmentRefillHistoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull IllImageWithCaptionsView illImageWithCaptionsView,
      @NonNull PopProgressWidget popProgressView, @NonNull RecyclerView rvRefillHistory,
      @NonNull LinearLayout vgEmptyState) {
    this.rootView = rootView;
    this.illImageWithCaptionsView = illImageWithCaptionsView;
    this.popProgressView = popProgressView;
    this.rvRefillHistory = rvRefillHistory;
    this.vgEmptyState = vgEmptyState;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefillHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefillHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here makes inflate return the layout's own root instead of parent. Attaching is done
    // by hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_refill_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefillHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if illImageWithCaptionsView is found but popProgressView is not, id already equals
    // R.id.popProgressView at the break, and that resource's name goes into the message.
    missingId: {
      id = R.id.illImageWithCaptionsView;
      IllImageWithCaptionsView illImageWithCaptionsView = ViewBindings.findChildViewById(rootView, id);
      if (illImageWithCaptionsView == null) {
        break missingId;
      }

      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.rvRefillHistory;
      RecyclerView rvRefillHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvRefillHistory == null) {
        break missingId;
      }

      id = R.id.vgEmptyState;
      LinearLayout vgEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (vgEmptyState == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; any other root fails here
      // with ClassCastException.
      return new FragmentRefillHistoryBinding((CoordinatorLayout) rootView,
          illImageWithCaptionsView, popProgressView, rvRefillHistory, vgEmptyState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
