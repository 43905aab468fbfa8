/*
 * Binds toolbar_feeds, a FrameLayout root holding popupMenuAnchor as a plain View, tvTitle as a
 * TextView and vgTitle as a LinearLayout. inflate produces the view and calls bind. bind resolves
 * the three children in that order and throws on the first missing one, so each returned instance
 * has all fields non-null.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class ToolbarFeedsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View popupMenuAnchor;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout vgTitle;

  private ToolbarFeedsBinding(@NonNull FrameLayout rootView, @NonNull View popupMenuAnchor,
      @NonNull TextView tvTitle, @NonNull LinearLayout vgTitle) {
    this.rootView = rootView;
    this.popupMenuAnchor = popupMenuAnchor;
    this.tvTitle = tvTitle;
    this.vgTitle = vgTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarFeedsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarFeedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, parent only shapes the layout params. The view is attached by
    // the explicit addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar_feeds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarFeedsBinding bind(@NonNull View rootView) {
    // Remembers the id being searched for. If popupMenuAnchor and tvTitle are present but vgTitle
    // is not, id holds R.id.vgTitle when control leaves the block.
    int id;
    // Each null lookup breaks out of this labeled block, so the constructor call is reached only
    // when all three children exist.
    missingId: {
      id = R.id.popupMenuAnchor;
      View popupMenuAnchor = ViewBindings.findChildViewById(rootView, id);
      if (popupMenuAnchor == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vgTitle;
      LinearLayout vgTitle = ViewBindings.findChildViewById(rootView, id);
      if (vgTitle == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a FrameLayout.
      return new ToolbarFeedsBinding((FrameLayout) rootView, popupMenuAnchor, tvTitle, vgTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
