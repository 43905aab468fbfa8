/*
 * Wraps fragment_messages_settings, whose CoordinatorLayout root contains two switcher widgets,
 * two Groups, a progress widget, a subtitle and two divider views. The inflate overloads create
 * the tree and delegate to bind. bind requires all eight children and returns a holder of final
 * references to them, or throws naming the first absent id. Callers then reach the views through
 * the public fields and the root through getRoot.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.SwitcherWidget;

public final class FragmentMessagesSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is a ConstraintLayout Group, so setting its visibility applies to every view it
   * references and lets them be shown or hidden together.
   */
  @NonNull
  public final Group groupManMessages;

  @NonNull
  public final Group groupWithoutPhotoMessages;

  @NonNull
  public final PopProgressWidget popProgressView;

  /**
   * Both switchers share the SwitcherWidget type, so only the id tells them apart. Swapped ids in
   * the layout would bind each field to the other control without any error.
   */
  @NonNull
  public final SwitcherWidget swMessagesFromMan;

  @NonNull
  public final SwitcherWidget swMessagesWithoutPhoto;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final View vFromManDivider;

  @NonNull
  public final View vWithoutPhotoDivider;

  private FragmentMessagesSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Group groupManMessages, @NonNull Group groupWithoutPhotoMessages,
      @NonNull PopProgressWidget popProgressView, @NonNull SwitcherWidget swMessagesFromMan,
      @NonNull SwitcherWidget swMessagesWithoutPhoto, @NonNull TextView tvSubTitle,
      @NonNull View vFromManDivider, @NonNull View vWithoutPhotoDivider) {
    this.rootView = rootView;
    this.groupManMessages = groupManMessages;
    this.groupWithoutPhotoMessages = groupWithoutPhotoMessages;
    this.popProgressView = popProgressView;
    this.swMessagesFromMan = swMessagesFromMan;
    this.swMessagesWithoutPhoto = swMessagesWithoutPhoto;
    this.tvSubTitle = tvSubTitle;
    this.vFromManDivider = vFromManDivider;
    this.vWithoutPhotoDivider = vWithoutPhotoDivider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagesSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout parameters are dropped until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessagesSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the inflated root rather than the parent, so bind
    // always receives the right view. Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_messages_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessagesSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order matters only for reporting: the first null among the eight children decides
    // which id appears in the error.
    missingId: {
      id = R.id.groupManMessages;
      Group groupManMessages = ViewBindings.findChildViewById(rootView, id);
      if (groupManMessages == null) {
        break missingId;
      }

      id = R.id.groupWithoutPhotoMessages;
      Group groupWithoutPhotoMessages = ViewBindings.findChildViewById(rootView, id);
      if (groupWithoutPhotoMessages == null) {
        break missingId;
      }

      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.swMessagesFromMan;
      SwitcherWidget swMessagesFromMan = ViewBindings.findChildViewById(rootView, id);
      if (swMessagesFromMan == null) {
        break missingId;
      }

      id = R.id.swMessagesWithoutPhoto;
      SwitcherWidget swMessagesWithoutPhoto = ViewBindings.findChildViewById(rootView, id);
      if (swMessagesWithoutPhoto == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.vFromManDivider;
      // With the plain View type, any view class with this id binds, so only presence is checked
      // here.
      View vFromManDivider = ViewBindings.findChildViewById(rootView, id);
      if (vFromManDivider == null) {
        break missingId;
      }

      id = R.id.vWithoutPhotoDivider;
      View vWithoutPhotoDivider = ViewBindings.findChildViewById(rootView, id);
      if (vWithoutPhotoDivider == null) {
        break missingId;
      }

      // Casting to CoordinatorLayout here throws ClassCastException if the root is another type,
      // even though all children were found.
      return new FragmentMessagesSettingsBinding((CoordinatorLayout) rootView, groupManMessages,
          groupWithoutPhotoMessages, popProgressView, swMessagesFromMan, swMessagesWithoutPhoto,
          tvSubTitle, vFromManDivider, vWithoutPhotoDivider);
    }
    // Resolving id to a name in package:id/entry form lets the message name the view instead of
    // showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
