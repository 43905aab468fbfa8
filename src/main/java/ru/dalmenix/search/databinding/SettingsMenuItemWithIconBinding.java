/*
 * Binds settings_menu_item_with_icon, which has the same shape as the plain menu item binding plus
 * an ImageView, ivIcon. It has a LinearLayout root, TextViews newView and text, and plain Views
 * vBottomShadow and vTopDivider. Inflation leads to bind, which resolves five IDs starting with
 * ivIcon and builds the object only when all five are present.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class SettingsMenuItemWithIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * If the view carrying this ID is of another class, the assignment in bind fails with
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView newView;

  @NonNull
  public final TextView text;

  @NonNull
  public final View vBottomShadow;

  @NonNull
  public final View vTopDivider;

  /**
   * Parameter order follows the lookup order in bind.
   */
  private SettingsMenuItemWithIconBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIcon, @NonNull TextView newView, @NonNull TextView text,
      @NonNull View vBottomShadow, @NonNull View vTopDivider) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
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
  public static SettingsMenuItemWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsMenuItemWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this point parent is used only for layout params. Passing it does not attach the view.
    View root = inflater.inflate(R.layout.settings_menu_item_with_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsMenuItemWithIconBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    missingId: {
      // ivIcon is checked first, so a layout with no icon fails here before the other menu item
      // views are examined.
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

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

      return new SettingsMenuItemWithIconBinding((LinearLayout) rootView, ivIcon, newView, text,
          vBottomShadow, vTopDivider);
    }
    // Reached with id set to whichever of the five lookups first returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
