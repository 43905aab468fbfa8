/*
 * Inflates the fragment_delete_approval_dialog layout and exposes its root LinearLayout and two
 * buttons of different types: bwNo is a PrimaryButtonXS and bwYes an OutlinedButtonXS. bind finds
 * both by id and throws if either is absent, so a returned binding holds both.
 */
package ru.dalmenix.search.databinding;

import ru.dalmenix.search.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ru.dalmenix.search2.core_ui.components.OutlinedButtonXS;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonXS;


import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentDeleteApprovalDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final PrimaryButtonXS bwNo;

  public final OutlinedButtonXS bwYes;

  private FragmentDeleteApprovalDialogBinding(LinearLayout rootView,
      PrimaryButtonXS bwNo, OutlinedButtonXS bwYes) {
    this.rootView = rootView;
    this.bwNo = bwNo;
    this.bwYes = bwYes;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentDeleteApprovalDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentDeleteApprovalDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the view is added to it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_delete_approval_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDeleteApprovalDialogBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // bwNo is checked before bwYes, so if both are missing the message names bwNo.
    missingId: {
      id = R.id.bwNo;
      PrimaryButtonXS bwNo = ViewBindings.findChildViewById(rootView, id);
      if (bwNo == null) {
        break missingId;
      }

      id = R.id.bwYes;
      OutlinedButtonXS bwYes = ViewBindings.findChildViewById(rootView, id);
      if (bwYes == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentDeleteApprovalDialogBinding((LinearLayout) rootView, bwNo, bwYes);
    }
    // Converts the failing int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
