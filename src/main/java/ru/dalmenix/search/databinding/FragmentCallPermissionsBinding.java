/*
 * Wraps the layout fragment_call_permissions in typed references to its FrameLayout root, an
 * empty-state illustration view and a RecyclerView. Its structure and child IDs match
 * FragmentCallHistoryBinding: inflate builds the tree and passes the root to bind. bind resolves
 * emptyView, then recyclerView. It returns an immutable binding only when both exist, and
 * otherwise throws a NullPointerException naming the missing ID.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.IllImageWithCaptionsView;

public final class FragmentCallPermissionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IllImageWithCaptionsView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentCallPermissionsBinding(@NonNull FrameLayout rootView,
      @NonNull IllImageWithCaptionsView emptyView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than parent, with parent used only for
    // layout params.
    View root = inflater.inflate(R.layout.fragment_call_permissions, parent, false);
    // Requires a non-null parent; with a null one, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallPermissionsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each lookup first stores its ID, so on a break the error below reports the view whose search
    // came back null.
    missingId: {
      id = R.id.emptyView;
      // findChildViewById skips the root itself and searches its descendants; a view of another
      // class with this ID throws ClassCastException on assignment.
      IllImageWithCaptionsView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The FrameLayout cast fails with ClassCastException for any other root type.
      return new FragmentCallPermissionsBinding((FrameLayout) rootView, emptyView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
