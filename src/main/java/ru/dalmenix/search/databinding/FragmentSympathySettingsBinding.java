/*
 * Gives typed access to fragment_sympathy_settings, a ConstraintLayout holding a Group, a progress
 * widget, a switcher widget, a subtitle text and a divider. inflate produces the view tree and
 * passes it to bind. bind resolves the five ids in a fixed order and, only if all are found,
 * creates the instance through the private constructor. If an id is missing, it throws a
 * NullPointerException naming the first one not found.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.SwitcherWidget;

/**
 * No instance exists unless every lookup in bind succeeded, so none of the public fields are null.
 */
public final class FragmentSympathySettingsBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ConstraintLayout, so a root of another class fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper view that is found by id like any other child and typed as Group.
   */
  @NonNull
  public final Group groupContent;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final SwitcherWidget switcherView;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * Typed as a plain View, so only the base View API is available through it.
   */
  @NonNull
  public final View vSwitcherDivider;

  /**
   * Private. Instances come only from bind.
   */
  private FragmentSympathySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupContent, @NonNull PopProgressWidget popProgressView,
      @NonNull SwitcherWidget switcherView, @NonNull TextView tvSubTitle,
      @NonNull View vSwitcherDivider) {
    this.rootView = rootView;
    this.groupContent = groupContent;
    this.popProgressView = popProgressView;
    this.switcherView = switcherView;
    this.tvSubTitle = tvSubTitle;
    this.vSwitcherDivider = vSwitcherDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSympathySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so layout params come only from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSympathySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the root is returned. The parent, when given, only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.fragment_sympathy_settings, parent, false);
    if (attachToParent) {
      // Runs only when asked and assumes parent is non-null. A null parent with attachToParent
      // true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSympathySettingsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.groupContent;
      // Searches the descendants of rootView. A null result means no view carries this id, and the
      // method jumps to the error path.
      Group groupContent = ViewBindings.findChildViewById(rootView, id);
      if (groupContent == null) {
        break missingId;
      }

      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.switcherView;
      SwitcherWidget switcherView = ViewBindings.findChildViewById(rootView, id);
      if (switcherView == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.vSwitcherDivider;
      // If this divider is the only missing view, the four lookups before it have already passed
      // and id holds R.id.vSwitcherDivider when the block is left.
      View vSwitcherDivider = ViewBindings.findChildViewById(rootView, id);
      if (vSwitcherDivider == null) {
        break missingId;
      }

      return new FragmentSympathySettingsBinding((ConstraintLayout) rootView, groupContent,
          popProgressView, switcherView, tvSubTitle, vSwitcherDivider);
    }
    // getResourceName gives package:id/name, so the message shows which id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
