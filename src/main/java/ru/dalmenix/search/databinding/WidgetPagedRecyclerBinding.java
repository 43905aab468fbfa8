/*
 * Binds widget_paged_recycler, a FrameLayout holding an empty-page FrameLayout, a
 * PopProgressWidget and a RecyclerView. inflate creates the root, adds it to the parent only on
 * request, and passes it to bind. bind finds the three children by id in that order. It either
 * returns a binding holding all of them or throws an exception naming the first id it could not
 * find.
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
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class WidgetPagedRecyclerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout emptyPageLayout;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final RecyclerView recyclerView;

  private WidgetPagedRecyclerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout emptyPageLayout, @NonNull PopProgressWidget popProgressView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyPageLayout = emptyPageLayout;
    this.popProgressView = popProgressView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPagedRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are generated for the root and it stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPagedRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so bind receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.widget_paged_recycler, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPagedRecyclerBinding bind(@NonNull View rootView) {
    // Tracks the current lookup's id so the error after the block can name it.
    int id;
    missingId: {
      id = R.id.emptyPageLayout;
      FrameLayout emptyPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyPageLayout == null) {
        break missingId;
      }

      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      // Reached only after the empty-page layout and progress view were found; if the RecyclerView
      // is absent, id is R.id.recyclerView at the break.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, even when all three children
      // exist.
      return new WidgetPagedRecyclerBinding((FrameLayout) rootView, emptyPageLayout, popProgressView,
          recyclerView);
    }
    // getResourceName converts the numeric id into its readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
