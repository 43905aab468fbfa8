/*
 * Gives typed, final references to seven required views of fragment_invisible_settings, under a
 * ConstraintLayout root. inflate builds the view tree and hands it to bind. bind looks up each
 * child by id in declaration order and returns a binding only when all are present; otherwise it
 * throws with the first missing id's name. Instances hold no state beyond these references.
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
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.SwitcherWidget;

public final class FragmentMeldaRoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PrimaryButtonL bwRenew;

  /**
   * This is a ConstraintLayout Group, which sets the visibility of the views it references
   * together, so callers can show or hide them as one unit.
   */
  @NonNull
  public final Group groupContent;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final SwitcherWidget switcherView;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final View vRenewDivider;

  @NonNull
  public final View vSwitcherDivider;

  private FragmentMeldaRoBinding(@NonNull ConstraintLayout rootView,
      @NonNull PrimaryButtonL bwRenew, @NonNull Group groupContent,
      @NonNull PopProgressWidget popProgressView, @NonNull SwitcherWidget switcherView,
      @NonNull TextView tvSubTitle, @NonNull View vRenewDivider, @NonNull View vSwitcherDivider) {
    this.rootView = rootView;
    this.bwRenew = bwRenew;
    this.groupContent = groupContent;
    this.popProgressView = popProgressView;
    this.switcherView = switcherView;
    this.tvSubTitle = tvSubTitle;
    this.vRenewDivider = vRenewDivider;
    this.vSwitcherDivider = vSwitcherDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeldaRoBinding inflate(@NonNull LayoutInflater inflater) {
    // The binding is inflated detached and without a parent, so the caller must add getRoot() to a
    // container for it to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeldaRoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates fragment_invisible_settings. When attachToParent is true, parent must be
    // non-null, since the view is added by hand after inflation.
    View root = inflater.inflate(R.layout.fragment_invisible_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeldaRoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, after a break, it still holds the id that
    // failed.
    missingId: {
      id = R.id.bwRenew;
      PrimaryButtonL bwRenew = ViewBindings.findChildViewById(rootView, id);
      if (bwRenew == null) {
        break missingId;
      }

      id = R.id.groupContent;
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

      id = R.id.vRenewDivider;
      View vRenewDivider = ViewBindings.findChildViewById(rootView, id);
      if (vRenewDivider == null) {
        break missingId;
      }

      id = R.id.vSwitcherDivider;
      View vSwitcherDivider = ViewBindings.findChildViewById(rootView, id);
      if (vSwitcherDivider == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after every child is found. A root of another type
      // therefore fails here with ClassCastException rather than with the missing-view error.
      return new FragmentMeldaRoBinding((ConstraintLayout) rootView, bwRenew, groupContent,
          popProgressView, switcherView, tvSubTitle, vRenewDivider, vSwitcherDivider);
    }
    // Resolves the failing id to its resource name, in package:type/entry form such as
    // ru.dalmenix.search:id/tvSubTitle, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
