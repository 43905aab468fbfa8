/*
 * Wraps a layout whose root is itself a VerticalScrollView, with no child views bound. inflate
 * builds it from LayoutRes2.verticalScrollLayout, and bind only checks and casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.dalmenix.search2.widgets.VerticalScrollView;
import resources.LayoutRes2;

public final class VerticalScrollBinding implements ViewBinding {
  @NonNull
  private final VerticalScrollView root;

  private VerticalScrollBinding(@NonNull VerticalScrollView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public VerticalScrollView getRoot() {
    return root;
  }

  @NonNull
  public static VerticalScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.verticalScrollLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerticalScrollBinding bind(@NonNull View rootView) {
    // Casting null would succeed and store a null root, so this check is what keeps getRoot from
    // returning null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is any other view type.
    VerticalScrollView view = (VerticalScrollView) rootView;
    return new VerticalScrollBinding(view);
  }
}
