/*
 * Binds the menu_frame_layout layout, whose root is a FrameLayout, and keeps references to two
 * LinearLayout children, menuActionLayout and menuLayout. inflate creates the tree and forwards
 * the root to bind. bind looks up both children by id and builds the binding only if both are
 * found; otherwise it throws a NullPointerException naming the first missing id.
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

public final class MenuFrameLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout menuActionLayout;

  @NonNull
  public final LinearLayout menuLayout;

  private MenuFrameLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout menuActionLayout, @NonNull LinearLayout menuLayout) {
    this.rootView = rootView;
    this.menuActionLayout = menuActionLayout;
    this.menuLayout = menuLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuFrameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuFrameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The addView call below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.menu_frame_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuFrameLayoutBinding bind(@NonNull View rootView) {
    // On a missing child, breaks out with its id for the error below.
    int id;
    missingId: {
      // menuActionLayout is looked up first, so when both children are missing, only its id
      // appears in the error.
      id = R.id.menuActionLayout;
      LinearLayout menuActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuActionLayout == null) {
        break missingId;
      }

      id = R.id.menuLayout;
      LinearLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws a ClassCastException.
      return new MenuFrameLayoutBinding((FrameLayout) rootView, menuActionLayout, menuLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
