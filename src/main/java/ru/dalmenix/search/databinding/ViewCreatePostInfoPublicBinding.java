/*
 * Wraps the single TextView that forms the whole view_create_post_info_public layout; with no
 * children to resolve, bind just checks for null and casts the root.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.dalmenix.search.R;

public final class ViewCreatePostInfoPublicBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewCreatePostInfoPublicBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCreatePostInfoPublicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCreatePostInfoPublicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so the parent only lends layout params. addView then attaches
    // it when requested, and fails with a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.view_create_post_info_public, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCreatePostInfoPublicBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails this cast with ClassCastException.
    return new ViewCreatePostInfoPublicBinding((TextView) rootView);
  }
}
