/*
 * Binds the lrc_tab_layout layout, whose root is a TaborLRCTabLayout with no child views
 * referenced. inflate creates it from the resource, and bind only checks for null and casts, so
 * getRoot is the only accessor.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborLRCTabLayout;

public final class LrcTabLayoutBinding implements ViewBinding {
  @NonNull
  private final TaborLRCTabLayout rootView;

  private LrcTabLayoutBinding(@NonNull TaborLRCTabLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TaborLRCTabLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LrcTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LrcTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.lrc_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LrcTabLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a TaborLRCTabLayout, or this cast throws a ClassCastException.
    return new LrcTabLayoutBinding((TaborLRCTabLayout) rootView);
  }
}
