/*
 * Wraps a LinearLayout root that has no child views to look up, so bind only checks and casts the
 * view it is given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SingleLinearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  private SingleLinearBinding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SingleLinearBinding bind(@NonNull View rootView) {
    // An explicit check despite the annotation, so a null argument fails with the message rootView
    // instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SingleLinearBinding((LinearLayout) rootView);
  }
}
