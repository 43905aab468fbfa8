/*
 * Binds a layout with a CoordinatorLayout root to its PopProgressWidget and to a RecyclerView
 * named rvAuthors. The inflate overloads load R.layout.fragment_best_authors and then call bind.
 * bind accepts any tree holding these two IDs. It checks popProgressView before rvAuthors and
 * throws an error naming the first one missing.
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

public final class FragmentDradeZaBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final RecyclerView rvAuthors;

  private FragmentDradeZaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PopProgressWidget popProgressView, @NonNull RecyclerView rvAuthors) {
    this.rootView = rootView;
    this.popProgressView = popProgressView;
    this.rvAuthors = rvAuthors;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDradeZaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDradeZaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource inflated is fragment_best_authors. bind below only requires that the resulting
    // tree has a CoordinatorLayout root and both IDs.
    View root = inflater.inflate(R.layout.fragment_best_authors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDradeZaBinding bind(@NonNull View rootView) {
    int id;
    // If popProgressView is missing, the break leaves id at R.id.popProgressView and rvAuthors is
    // never looked up. If only rvAuthors is missing, id ends at R.id.rvAuthors.
    missingId: {
      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.rvAuthors;
      RecyclerView rvAuthors = ViewBindings.findChildViewById(rootView, id);
      if (rvAuthors == null) {
        break missingId;
      }

      // Runs only after both lookups succeed. The cast throws ClassCastException if the root is
      // not a CoordinatorLayout.
      return new FragmentDradeZaBinding((CoordinatorLayout) rootView, popProgressView,
          rvAuthors);
    }
    // Turns the failing ID into its package:id/name form so the message names the view that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
