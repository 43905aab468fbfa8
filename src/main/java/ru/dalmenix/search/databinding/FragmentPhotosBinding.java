/*
 * Wraps the views of the fragment_photos layout so callers reach them through typed final fields
 * instead of repeated id lookups. Both inflate overloads inflate the layout and pass the new tree
 * to bind. bind looks up all eight required children by id in a fixed order and builds the
 * instance only if every lookup succeeds. A binding never changes after construction; the root
 * ConstraintLayout is held privately and exposed through getRoot.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.IllImageWithCaptionsView;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.TaborCounterView;

public final class FragmentPhotosBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind casts the inflated root to ConstraintLayout, so a
   * layout whose top element is another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout addPhotosLayout;

  @NonNull
  public final PrimaryButtonL addPhotosView;

  @NonNull
  public final TaborCounterView counterView;

  @NonNull
  public final IllImageWithCaptionsView emptyView;

  @NonNull
  public final FrameLayout photosCountLayout;

  @NonNull
  public final RecyclerView photosRecyclerView;

  @NonNull
  public final SwipeRefreshLayout photosRefreshLayout;

  @NonNull
  public final PopProgressWidget progressWidget;

  /**
   * Private so that instances only come from bind, which has already checked every argument for
   * null; nothing here checks again.
   */
  private FragmentPhotosBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout addPhotosLayout, @NonNull PrimaryButtonL addPhotosView,
      @NonNull TaborCounterView counterView, @NonNull IllImageWithCaptionsView emptyView,
      @NonNull FrameLayout photosCountLayout, @NonNull RecyclerView photosRecyclerView,
      @NonNull SwipeRefreshLayout photosRefreshLayout, @NonNull PopProgressWidget progressWidget) {
    this.rootView = rootView;
    this.addPhotosLayout = addPhotosLayout;
    this.addPhotosView = addPhotosView;
    this.counterView = counterView;
    this.emptyView = emptyView;
    this.photosCountLayout = photosCountLayout;
    this.photosRecyclerView = photosRecyclerView;
    this.photosRefreshLayout = photosRefreshLayout;
    this.progressWidget = progressWidget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it; attachment is always
    // false here and done separately below, so when attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotosBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    missingId: {
      // Each id is stored in id before its lookup, so when a lookup returns null, id already names
      // that view; if both addPhotosLayout and counterView were missing, the message would name
      // addPhotosLayout, the first checked.
      id = R.id.addPhotosLayout;
      FrameLayout addPhotosLayout = ViewBindings.findChildViewById(rootView, id);
      if (addPhotosLayout == null) {
        break missingId;
      }

      id = R.id.addPhotosView;
      PrimaryButtonL addPhotosView = ViewBindings.findChildViewById(rootView, id);
      if (addPhotosView == null) {
        break missingId;
      }

      id = R.id.counterView;
      TaborCounterView counterView = ViewBindings.findChildViewById(rootView, id);
      if (counterView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      IllImageWithCaptionsView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.photosCountLayout;
      FrameLayout photosCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (photosCountLayout == null) {
        break missingId;
      }

      id = R.id.photosRecyclerView;
      RecyclerView photosRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (photosRecyclerView == null) {
        break missingId;
      }

      id = R.id.photosRefreshLayout;
      SwipeRefreshLayout photosRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (photosRefreshLayout == null) {
        break missingId;
      }

      id = R.id.progressWidget;
      PopProgressWidget progressWidget = ViewBindings.findChildViewById(rootView, id);
      if (progressWidget == null) {
        break missingId;
      }

      return new FragmentPhotosBinding((ConstraintLayout) rootView, addPhotosLayout, addPhotosView,
          counterView, emptyView, photosCountLayout, photosRecyclerView, photosRefreshLayout,
          progressWidget);
    }
    // Turns the numeric id into its full resource name, so the message shows the package-qualified
    // name of the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
