/*
 * Binds the remove-profile layout, whose LinearLayout root holds a PrimaryButtonM and an ImageView
 * found by id. removedLayout is taken from the root itself rather than looked up, so it equals
 * getRoot. bind checks the cancel button first and the close image second, and throws naming the
 * first one that is absent.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonM;

public final class WidgetRemoveProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonM cancelRemoveButton;

  @NonNull
  public final ImageView ivCloseRemoved;

  /**
   * Same reference as rootView, set from the root rather than from a lookup.
   */
  @NonNull
  public final LinearLayout removedLayout;

  private WidgetRemoveProfileBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonM cancelRemoveButton, @NonNull ImageView ivCloseRemoved,
      @NonNull LinearLayout removedLayout) {
    this.rootView = rootView;
    this.cancelRemoveButton = cancelRemoveButton;
    this.ivCloseRemoved = ivCloseRemoved;
    this.removedLayout = removedLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRemoveProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching leave the root without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRemoveProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; addView does it instead, and a null parent with
    // attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.widget_remove_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetRemoveProfileBinding bind(@NonNull View rootView) {
    // On failure, id holds the view that could not be found.
    int id;
    missingId: {
      id = R.id.cancelRemoveButton;
      // This is checked first, so if both children are missing the message names
      // cancelRemoveButton.
      PrimaryButtonM cancelRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelRemoveButton == null) {
        break missingId;
      }

      id = R.id.ivCloseRemoved;
      ImageView ivCloseRemoved = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseRemoved == null) {
        break missingId;
      }

      // No id is set for this step: a root that is not a LinearLayout fails with
      // ClassCastException, not with the missing-view message.
      LinearLayout removedLayout = (LinearLayout) rootView;

      return new WidgetRemoveProfileBinding((LinearLayout) rootView, cancelRemoveButton,
          ivCloseRemoved, removedLayout);
    }
    // Reached only through a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
