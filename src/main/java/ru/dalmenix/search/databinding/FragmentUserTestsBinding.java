/*
 * Binds the fragment_user_tests layout, a CoordinatorLayout root with a progress widget, a
 * RecyclerView for the list of tests and two included sections. bind finds four ids below the root
 * in order and stops at the first missing one. The included go-to-tests and empty-state views are
 * each wrapped in their own binding, so the caller reaches their inner views through vGoToTests
 * and vgEmptyState. Both inflate overloads create the tree and then delegate to bind.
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

public final class FragmentUserTestsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final RecyclerView rvUserTests;

  /**
   * Nested binding made from the view under R.id.vGoToTests; the same nested type is used by
   * FragmentUserTestResultBinding.
   */
  @NonNull
  public final ViewGoToTestsBinding vGoToTests;

  /**
   * Nested binding for the included empty-state section, made from the view under
   * R.id.vgEmptyState.
   */
  @NonNull
  public final ViewPassedTestsEmptyStateBinding vgEmptyState;

  private FragmentUserTestsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PopProgressWidget popProgressView, @NonNull RecyclerView rvUserTests,
      @NonNull ViewGoToTestsBinding vGoToTests, @NonNull ViewPassedTestsEmptyStateBinding vgEmptyState) {
    this.rootView = rootView;
    this.popProgressView = popProgressView;
    this.rvUserTests = rvUserTests;
    this.vGoToTests = vGoToTests;
    this.vgEmptyState = vgEmptyState;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserTestsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without container layout params; the caller must place getRoot() into
    // a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserTestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the explicit addView below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_user_tests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserTestsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.popProgressView;
      // The typed lookups cast their result on assignment, so a view with this id but another
      // class throws ClassCastException rather than the missing-view exception.
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.rvUserTests;
      RecyclerView rvUserTests = ViewBindings.findChildViewById(rootView, id);
      if (rvUserTests == null) {
        break missingId;
      }

      id = R.id.vGoToTests;
      View vGoToTests = ViewBindings.findChildViewById(rootView, id);
      if (vGoToTests == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before vgEmptyState is looked
      // up, so any failure inside ViewGoToTestsBinding.bind comes first.
      ViewGoToTestsBinding binding_vGoToTests = ViewGoToTestsBinding.bind(vGoToTests);

      id = R.id.vgEmptyState;
      View vgEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (vgEmptyState == null) {
        break missingId;
      }
      // This is the last lookup; if vgEmptyState is missing, the message names it even though
      // every earlier view was found.
      ViewPassedTestsEmptyStateBinding binding_vgEmptyState =
          ViewPassedTestsEmptyStateBinding.bind(vgEmptyState);

      // The root must be a CoordinatorLayout; the cast fails with ClassCastException for any other
      // root type.
      return new FragmentUserTestsBinding((CoordinatorLayout) rootView, popProgressView, rvUserTests,
          binding_vGoToTests, binding_vgEmptyState);
    }
    // id names the lookup that came back null, turned into a full package:id/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
