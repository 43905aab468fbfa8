/*
 * Wraps the clouds_top_subscribe_info_settings_fragment layout, whose LinearLayout root exposes no
 * child views. Callers either inflate it, optionally adding it to a parent, or bind a view that is
 * already inflated. Both paths end in bind, which only checks for null and casts.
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

public final class CloudsTopSubscribeInfoSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CloudsTopSubscribeInfoSettingsFragmentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudsTopSubscribeInfoSettingsFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudsTopSubscribeInfoSettingsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.clouds_top_subscribe_info_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudsTopSubscribeInfoSettingsFragmentBinding bind(@NonNull View rootView) {
    // Fails fast with the parameter name when a caller passes null despite the NonNull contract.
    // The cast below throws ClassCastException if the root is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CloudsTopSubscribeInfoSettingsFragmentBinding((LinearLayout) rootView);
  }
}
