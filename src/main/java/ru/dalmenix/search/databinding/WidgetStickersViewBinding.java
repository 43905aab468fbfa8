/*
 * Builds a holder for the stickers widget layout: the FrameLayout root plus a group list, a
 * loading overlay, an empty-state view, a stickers container and a LoopPageView. Callers either
 * inflate the layout or hand an existing root to bind. Either way, bind resolves every child id
 * before constructing the instance, so each public field is non-null once an object exists.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.utils.looppage_framework.LoopPageView;

public final class WidgetStickersViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is assigned once in the constructor and never changes, so it can be read
   * directly without null checks.
   */
  @NonNull
  public final RecyclerView groupsList;

  @NonNull
  public final FrameLayout loadingProgressView;

  @NonNull
  public final LinearLayout stickersEmptyView;

  @NonNull
  public final FrameLayout stickersLayout;

  @NonNull
  public final LoopPageView stickersLoopPageView;

  private WidgetStickersViewBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView groupsList, @NonNull FrameLayout loadingProgressView,
      @NonNull LinearLayout stickersEmptyView, @NonNull FrameLayout stickersLayout,
      @NonNull LoopPageView stickersLoopPageView) {
    this.rootView = rootView;
    this.groupsList = groupsList;
    this.loadingProgressView = loadingProgressView;
    this.stickersEmptyView = stickersEmptyView;
    this.stickersLayout = stickersLayout;
    this.stickersLoopPageView = stickersLoopPageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetStickersViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetStickersViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attaching off still gives the root layout params suited to
    // parent. Attaching is done separately below, so calling with attachToParent true and a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.widget_stickers_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetStickersViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The ids are checked in field order, and id always holds the one last tried, so a break
    // reports exactly the first absent view. For example, if groups_list resolves but
    // loading_progress_view does not, the message names loading_progress_view and the later three
    // are never searched.
    missingId: {
      id = R.id.groups_list;
      RecyclerView groupsList = ViewBindings.findChildViewById(rootView, id);
      if (groupsList == null) {
        break missingId;
      }

      id = R.id.loading_progress_view;
      FrameLayout loadingProgressView = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressView == null) {
        break missingId;
      }

      id = R.id.stickers_empty_view;
      LinearLayout stickersEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (stickersEmptyView == null) {
        break missingId;
      }

      id = R.id.stickers_layout;
      FrameLayout stickersLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickersLayout == null) {
        break missingId;
      }

      id = R.id.stickers_loop_page_view;
      LoopPageView stickersLoopPageView = ViewBindings.findChildViewById(rootView, id);
      if (stickersLoopPageView == null) {
        break missingId;
      }

      // The FrameLayout cast only runs after all five lookups succeed. A root of another type
      // throws ClassCastException here instead of the missing-view error.
      return new WidgetStickersViewBinding((FrameLayout) rootView, groupsList, loadingProgressView,
          stickersEmptyView, stickersLayout, stickersLoopPageView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
