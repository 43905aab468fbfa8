/*
 * Binds the service_profile_day_dialog layout that inflate loads to a scroll root, an activate
 * button, an active-state text, a control container and two show-count texts. inflate only
 * produces the view tree, while bind does every lookup and null check. A binding exists only when
 * all five child views were found; otherwise bind throws NullPointerException with the missing
 * view's resource name.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;

public final class ServiceVelsaVikDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final PrimaryButtonL activateButton;

  @NonNull
  public final TextView activeText;

  @NonNull
  public final LinearLayout controlLayout;

  @NonNull
  public final TextView showsCountRemainsText;

  @NonNull
  public final TextView showsCountText;

  private ServiceVelsaVikDialogBinding(@NonNull ScrollView rootView,
      @NonNull PrimaryButtonL activateButton, @NonNull TextView activeText,
      @NonNull LinearLayout controlLayout, @NonNull TextView showsCountRemainsText,
      @NonNull TextView showsCountText) {
    this.rootView = rootView;
    this.activateButton = activateButton;
    this.activeText = activeText;
    this.controlLayout = controlLayout;
    this.showsCountRemainsText = showsCountRemainsText;
    this.showsCountText = showsCountText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceVelsaVikDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false): nothing is attached, and no parent shapes the
    // root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceVelsaVikDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.service_profile_day_dialog, parent, false);
    // Adding by hand after a detached inflate keeps the return value the layout's root in both
    // cases. attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceVelsaVikDialogBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.activate_button;
      // findChildViewById is generic, so the result is cast to PrimaryButtonL where it is
      // assigned. A different view type under activate_button throws ClassCastException here
      // rather than returning null.
      PrimaryButtonL activateButton = ViewBindings.findChildViewById(rootView, id);
      if (activateButton == null) {
        break missingId;
      }

      id = R.id.active_text;
      TextView activeText = ViewBindings.findChildViewById(rootView, id);
      if (activeText == null) {
        break missingId;
      }

      id = R.id.control_layout;
      LinearLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.shows_count_remains_text;
      TextView showsCountRemainsText = ViewBindings.findChildViewById(rootView, id);
      if (showsCountRemainsText == null) {
        break missingId;
      }

      id = R.id.shows_count_text;
      TextView showsCountText = ViewBindings.findChildViewById(rootView, id);
      if (showsCountText == null) {
        break missingId;
      }

      return new ServiceVelsaVikDialogBinding((ScrollView) rootView, activateButton, activeText,
          controlLayout, showsCountRemainsText, showsCountText);
    }
    // Reached only through a break, when id holds the first of the five ids not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
