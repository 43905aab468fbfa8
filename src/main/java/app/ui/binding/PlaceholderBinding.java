/*
 * Wraps a layout that is just a LinearLayout with no bound children, so the binding exposes only
 * its root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PlaceholderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // No children are looked up; the cast throws ClassCastException unless rootView is a
    // LinearLayout.
    return new PlaceholderBinding((LinearLayout) rootView);
  }
}
