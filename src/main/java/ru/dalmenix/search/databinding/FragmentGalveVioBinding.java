/*
 * Binds a CoordinatorLayout root holding a progress widget and a RecyclerView. The inflate
 * overloads build the tree from R.layout.fragment_auth_activities and hand its root to bind. bind
 * resolves popProgressView and then rvGalveVio, and throws if either is absent.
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

public final class FragmentGalveVioBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final RecyclerView rvGalveVio;

  private FragmentGalveVioBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PopProgressWidget popProgressView, @NonNull RecyclerView rvGalveVio) {
    this.rootView = rootView;
    this.popProgressView = popProgressView;
    this.rvGalveVio = rvGalveVio;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalveVioBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalveVioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind succeeds only if this layout contains views with the popProgressView and rvGalveVio
    // ids. attachToRoot false makes inflate return the layout root, and addView needs a non-null
    // parent when attaching.
    View root = inflater.inflate(R.layout.fragment_auth_activities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalveVioBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each step sets id before its lookup, and a null result breaks out so the exception names
    // that id. A missing popProgressView skips the rvGalveVio lookup.
    missingId: {
      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.rvGalveVio;
      RecyclerView rvGalveVio = ViewBindings.findChildViewById(rootView, id);
      if (rvGalveVio == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the view passed to bind is a CoordinatorLayout.
      return new FragmentGalveVioBinding((CoordinatorLayout) rootView, popProgressView,
          rvGalveVio);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
