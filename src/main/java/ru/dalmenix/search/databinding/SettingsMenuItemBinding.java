/*
 * Binds settings_menu_item, a LinearLayout root with two TextViews, newView and text, and two
 * plain Views, vBottomShadow and vTopDivider. bind resolves the four in the order newView, text,
 * vBottomShadow, vTopDivider and throws on the first missing one. inflate only creates the
 * hierarchy, optionally attaches it and calls bind.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class SettingsMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView newView;

  @NonNull
  public final TextView text;

  /**
   * Typed as plain View, so bind accepts a view of any class that carries this ID.
   */
  @NonNull
  public final View vBottomShadow;

  @NonNull
  public final View vTopDivider;

  private SettingsMenuItemBinding(@NonNull LinearLayout rootView, @NonNull TextView newView,
      @NonNull TextView text, @NonNull View vBottomShadow, @NonNull View vTopDivider) {
    this.rootView = rootView;
    this.newView = newView;
    this.text = text;
    this.vBottomShadow = vBottomShadow;
    this.vTopDivider = vTopDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The R.layout constant ties inflation to this one layout. bind can also take a root from
    // elsewhere, as long as that root is a LinearLayout with the same four IDs.
    View root = inflater.inflate(R.layout.settings_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsMenuItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    missingId: {
      id = R.id.newView;
      TextView newView = ViewBindings.findChildViewById(rootView, id);
      if (newView == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Example: a layout lacking both vBottomShadow and vTopDivider fails here. The exception
      // names vBottomShadow because that lookup runs first.
      id = R.id.vBottomShadow;
      View vBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (vBottomShadow == null) {
        break missingId;
      }

      id = R.id.vTopDivider;
      View vTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (vTopDivider == null) {
        break missingId;
      }

      return new SettingsMenuItemBinding((LinearLayout) rootView, newView, text, vBottomShadow,
          vTopDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
