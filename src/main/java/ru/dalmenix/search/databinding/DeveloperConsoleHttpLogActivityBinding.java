/*
 * Binds the developer_console_http_log_activity layout, whose root is a LinearLayout, to two
 * FrameLayout fields. Both inflate methods inflate the layout without attaching it and pass the
 * root to bind. bind requires log_frame but accepts a missing log2_frame, so log2Frame may be null
 * while logFrame is never null.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class DeveloperConsoleHttpLogActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Null when the inflated layout has no view with the id log2_frame, so callers must check it
   * before use.
   */
  @Nullable
  public final FrameLayout log2Frame;

  @NonNull
  public final FrameLayout logFrame;

  private DeveloperConsoleHttpLogActivityBinding(@NonNull LinearLayout rootView,
      @Nullable FrameLayout log2Frame, @NonNull FrameLayout logFrame) {
    this.rootView = rootView;
    this.log2Frame = log2Frame;
    this.logFrame = logFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeveloperConsoleHttpLogActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeveloperConsoleHttpLogActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.developer_console_http_log_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeveloperConsoleHttpLogActivityBinding bind(@NonNull View rootView) {
    // log2Frame is optional; only logFrame is required.
    int id;
    missingId: {
      // No null check follows this lookup, so a missing log2_frame does not stop the bind. id is
      // overwritten before the logFrame lookup, so a failure can only report log_frame.
      id = R.id.log2_frame;
      FrameLayout log2Frame = ViewBindings.findChildViewById(rootView, id);
      id = R.id.log_frame;
      FrameLayout logFrame = ViewBindings.findChildViewById(rootView, id);
      if (logFrame == null) {
        break missingId;
      }

      return new DeveloperConsoleHttpLogActivityBinding((LinearLayout) rootView, log2Frame,
          logFrame);
    }
    // Reachable only through the break above, so id is always R.id.log_frame here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
