/*
 * Wraps the layout fragment_change_phone, which has a CoordinatorLayout root, in typed references
 * to a progress widget and a RecyclerView. inflate builds the view tree and passes its root to
 * bind. bind finds popProgressView and then rvChangePhone by ID. It returns an immutable binding
 * when both exist, and otherwise throws a NullPointerException that names the first missing ID.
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

public final class FragmentChangePhoneBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final RecyclerView rvChangePhone;

  private FragmentChangePhoneBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PopProgressWidget popProgressView, @NonNull RecyclerView rvChangePhone) {
    this.rootView = rootView;
    this.popProgressView = popProgressView;
    this.rvChangePhone = rvChangePhone;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's root rather than parent, with parent used only for layout
    // params.
    View root = inflater.inflate(R.layout.fragment_change_phone, parent, false);
    // With a null parent, this branch throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePhoneBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Before each lookup, id takes that view's ID, so the error after a break reports the exact
    // view not found; e.g. with popProgressView present and rvChangePhone absent, rvChangePhone is
    // named.
    missingId: {
      id = R.id.popProgressView;
      // Searches descendants only, not rootView itself; a view with this ID but a different class
      // throws ClassCastException.
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.rvChangePhone;
      RecyclerView rvChangePhone = ViewBindings.findChildViewById(rootView, id);
      if (rvChangePhone == null) {
        break missingId;
      }

      // Reached only when both views were found; a root that is not a CoordinatorLayout throws
      // ClassCastException here.
      return new FragmentChangePhoneBinding((CoordinatorLayout) rootView, popProgressView,
          rvChangePhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
