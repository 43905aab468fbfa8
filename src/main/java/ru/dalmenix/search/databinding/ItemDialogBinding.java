/*
 * Binds item_dialog, a ConstraintLayout row, exposing a TaborCounterView, UserAvatarView,
 * UserCityView and UserNameView, plus a FrameLayout named userClickableFrame. inflate builds the
 * view tree from the layout and passes it to bind. bind finds the five children in declaration
 * order and either constructs the binding or throws on the first one that is absent. The fields
 * are public and final, so holders of a binding read the views directly instead of calling
 * findViewById again.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborCounterView;
import ru.dalmenix.search2.widgets.UserAvatarView;
import ru.dalmenix.search2.widgets.UserCityView;
import ru.dalmenix.search2.widgets.UserNameView;

public final class ItemDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TaborCounterView messagesCounterText;

  @NonNull
  public final UserAvatarView userAvatarView;

  @NonNull
  public final UserCityView userCityView;

  @NonNull
  public final FrameLayout userClickableFrame;

  @NonNull
  public final UserNameView userNameView;

  /**
   * Private, so bind is the only way in and all five fields are non-null once a binding exists.
   */
  private ItemDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TaborCounterView messagesCounterText, @NonNull UserAvatarView userAvatarView,
      @NonNull UserCityView userCityView, @NonNull FrameLayout userClickableFrame,
      @NonNull UserNameView userNameView) {
    this.rootView = rootView;
    this.messagesCounterText = messagesCounterText;
    this.userAvatarView = userAvatarView;
    this.userCityView = userCityView;
    this.userClickableFrame = userClickableFrame;
    this.userNameView = userNameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets its layout parameters shape the root without adding it
    // yet.
    View root = inflater.inflate(R.layout.item_dialog, parent, false);
    if (attachToParent) {
      // Adding the root here keeps the item root as the value passed to bind; an inflater asked to
      // attach would return the parent instead. A null parent with attachToParent true throws
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each search, so breaking out leaves the id of the missing view. For
    // example, if userAvatarView is absent, the three later views are never searched.
    missingId: {
      id = R.id.messagesCounterText;
      TaborCounterView messagesCounterText = ViewBindings.findChildViewById(rootView, id);
      if (messagesCounterText == null) {
        break missingId;
      }

      id = R.id.userAvatarView;
      UserAvatarView userAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarView == null) {
        break missingId;
      }

      id = R.id.userCityView;
      UserCityView userCityView = ViewBindings.findChildViewById(rootView, id);
      if (userCityView == null) {
        break missingId;
      }

      id = R.id.userClickableFrame;
      FrameLayout userClickableFrame = ViewBindings.findChildViewById(rootView, id);
      if (userClickableFrame == null) {
        break missingId;
      }

      id = R.id.userNameView;
      UserNameView userNameView = ViewBindings.findChildViewById(rootView, id);
      if (userNameView == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws a ClassCastException when the layout root has
      // another type.
      return new ItemDialogBinding((ConstraintLayout) rootView, messagesCounterText, userAvatarView,
          userCityView, userClickableFrame, userNameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException whose message carries the resource name
    // returned by getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
