/*
 * Wraps the developer_console_uncaught_exception_log_activity layout, a LinearLayout root with a
 * required logFrame container and an optional log2Frame container. bind looks both up under the
 * given root but fails only when logFrame is absent. The inflate overloads create the tree and
 * pass its root to bind.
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

/** View binding class for layout file developer_console_uncaught_exception_log_activity. */
public final class DeveloperConsoleUncaughtExceptionLogActivityBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * May be null: bind stores whatever the lookup returns without a check, so callers must test it
   * before use.
   */
  @Nullable public final FrameLayout log2Frame;

  @NonNull public final FrameLayout logFrame;

  private DeveloperConsoleUncaughtExceptionLogActivityBinding(@NonNull LinearLayout rootView,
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
  public static DeveloperConsoleUncaughtExceptionLogActivityBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // No null check follows this lookup, so id is overwritten before the only break and the
      // error can only ever name log_frame.
      id = R.id.log2_frame;
      FrameLayout log2Frame = ViewBindings.findChildViewById(rootView, id);

      id = R.id.log_frame;
      FrameLayout logFrame = ViewBindings.findChildViewById(rootView, id);
      if (logFrame == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new DeveloperConsoleUncaughtExceptionLogActivityBinding((LinearLayout) rootView, log2Frame, logFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DeveloperConsoleUncaughtExceptionLogActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeveloperConsoleUncaughtExceptionLogActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root for bind; passing attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.developer_console_uncaught_exception_log_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
