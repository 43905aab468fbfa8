/*
 * Binds the main_toolbar layout, whose root is a FrameLayout, and holds six children: an actions
 * container, back and menu action buttons, a spacer view, a popup ImageView and a title container.
 * inflate builds the tree and passes its root to bind, which finds each child by id in turn. The
 * binding is constructed only when all six children are present. The first absent child halts the
 * search and surfaces as a NullPointerException with that id's resource name.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborActionButton;

public final class MainToolbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final TaborActionButton backActionButton;

  @NonNull
  public final View buttonsSpacer;

  @NonNull
  public final TaborActionButton menuActionButton;

  @NonNull
  public final ImageView popupButton;

  @NonNull
  public final FrameLayout titleLayout;

  private MainToolbarBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout actionsLayout,
      @NonNull TaborActionButton backActionButton, @NonNull View buttonsSpacer,
      @NonNull TaborActionButton menuActionButton, @NonNull ImageView popupButton,
      @NonNull FrameLayout titleLayout) {
    this.rootView = rootView;
    this.actionsLayout = actionsLayout;
    this.backActionButton = backActionButton;
    this.buttonsSpacer = buttonsSpacer;
    this.menuActionButton = menuActionButton;
    this.popupButton = popupButton;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params to the root. The view is attached by the explicit addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.main_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainToolbarBinding bind(@NonNull View rootView) {
    // On a missing child, breaks out with its id for the error below.
    int id;
    missingId: {
      // The ids here use underscores, such as actions_layout, while the fields are camelCase. The
      // lookup goes by the R.id constant, so renaming a field does not change which view is found.
      // Lookups stop at the first missing id.
      id = R.id.actions_layout;
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.back_action_button;
      TaborActionButton backActionButton = ViewBindings.findChildViewById(rootView, id);
      if (backActionButton == null) {
        break missingId;
      }

      id = R.id.buttons_spacer;
      View buttonsSpacer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsSpacer == null) {
        break missingId;
      }

      id = R.id.menu_action_button;
      TaborActionButton menuActionButton = ViewBindings.findChildViewById(rootView, id);
      if (menuActionButton == null) {
        break missingId;
      }

      id = R.id.popup_button;
      ImageView popupButton = ViewBindings.findChildViewById(rootView, id);
      if (popupButton == null) {
        break missingId;
      }

      id = R.id.title_layout;
      FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new MainToolbarBinding((FrameLayout) rootView, actionsLayout, backActionButton,
          buttonsSpacer, menuActionButton, popupButton, titleLayout);
    }
    // If popup_button is absent, for example, id still holds R.id.popup_button, and the message
    // ends with its name in package:id/popup_button form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
