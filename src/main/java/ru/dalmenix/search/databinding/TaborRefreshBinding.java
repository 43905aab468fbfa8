/*
 * Wraps the root LinearLayout of the tabor_refresh layout, which exposes no child views, so
 * binding needs only the root itself. inflate builds the layout, adds it to parent when asked, and
 * passes it to bind.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.dalmenix.search.R;

public final class TaborRefreshBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TaborRefreshBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaborRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaborRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tabor_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaborRefreshBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this check is the only guard. A null rootView throws
    // a NullPointerException with message rootView before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TaborRefreshBinding((LinearLayout) rootView);
  }
}
