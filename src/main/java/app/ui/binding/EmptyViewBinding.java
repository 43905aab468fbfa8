/*
 * Wraps a layout with no named children: the binding holds only a root view, and inflate attaches
 * the empty_view layout to a parent and binds that parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import resources.LayoutRes2;

public final class EmptyViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private EmptyViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewBinding bind(@NonNull View rootView) {
    // Explicit check despite the annotation, so a null from Java callers fails here with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EmptyViewBinding(rootView);
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutRes2.empty_view, parent);
    return bind(parent);
  }
}
