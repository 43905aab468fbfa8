/*
 * Binds the view_feeds_toolbar_popup layout, exposing its two TextViews tvFeeds and tvMyFeeds
 * under a FrameLayout root. inflate creates the views, optionally adds them to a parent, then
 * calls bind, which resolves tvFeeds before tvMyFeeds. If both are missing, the error names
 * tvFeeds, because the first failed lookup ends the search.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class ViewFeedsToolbarPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvFeeds;

  @NonNull
  public final TextView tvMyFeeds;

  private ViewFeedsToolbarPopupBinding(@NonNull FrameLayout rootView, @NonNull TextView tvFeeds,
      @NonNull TextView tvMyFeeds) {
    this.rootView = rootView;
    this.tvFeeds = tvFeeds;
    this.tvMyFeeds = tvMyFeeds;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedsToolbarPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedsToolbarPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is left to attachToParent.
    View root = inflater.inflate(R.layout.view_feeds_toolbar_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedsToolbarPopupBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error can name the missing view.
    int id;
    // Each lookup overwrites id before testing the result, so after a break it names exactly the
    // view that was not found.
    missingId: {
      id = R.id.tvFeeds;
      TextView tvFeeds = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeds == null) {
        break missingId;
      }

      id = R.id.tvMyFeeds;
      TextView tvMyFeeds = ViewBindings.findChildViewById(rootView, id);
      if (tvMyFeeds == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a FrameLayout.
      return new ViewFeedsToolbarPopupBinding((FrameLayout) rootView, tvFeeds, tvMyFeeds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
