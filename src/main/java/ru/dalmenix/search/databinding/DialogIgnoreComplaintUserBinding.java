/*
 * Binds the five child views of the ignore-and-complain dialog, whose root is a ScrollView, to
 * public final fields. Both inflate overloads inflate the layout and pass the root to bind. bind
 * resolves acceptView, cancelView, complaintFlagCheckBox, ignoreFlagCheckBox and ignoreTextView in
 * that order, and builds the binding only when every one is found. The first missing id stops the
 * search and is reported through a NullPointerException carrying its resource name.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.presentation.ui.components.OutlinedButtonS;
import ru.dalmenix.search2.presentation.ui.components.PrimaryButtonS;
import ru.dalmenix.search2.widgets.CheckBoxWidget;

public final class DialogIgnoreComplaintUserBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the passed view to it. A layout with another root class
   * fails that cast with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final PrimaryButtonS acceptView;

  @NonNull
  public final OutlinedButtonS cancelView;

  /**
   * complaintFlagCheckBox and ignoreFlagCheckBox share the class CheckBoxWidget, so only their
   * distinct ids tell them apart during lookup.
   */
  @NonNull
  public final CheckBoxWidget complaintFlagCheckBox;

  @NonNull
  public final CheckBoxWidget ignoreFlagCheckBox;

  @NonNull
  public final TextView ignoreTextView;

  private DialogIgnoreComplaintUserBinding(@NonNull ScrollView rootView,
      @NonNull PrimaryButtonS acceptView, @NonNull OutlinedButtonS cancelView,
      @NonNull CheckBoxWidget complaintFlagCheckBox, @NonNull CheckBoxWidget ignoreFlagCheckBox,
      @NonNull TextView ignoreTextView) {
    this.rootView = rootView;
    this.acceptView = acceptView;
    this.cancelView = cancelView;
    this.complaintFlagCheckBox = complaintFlagCheckBox;
    this.ignoreFlagCheckBox = ignoreFlagCheckBox;
    this.ignoreTextView = ignoreTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIgnoreComplaintUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIgnoreComplaintUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params. The view is added to it below solely
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ignore_complaint_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIgnoreComplaintUserBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.acceptView;
      PrimaryButtonS acceptView = ViewBindings.findChildViewById(rootView, id);
      if (acceptView == null) {
        break missingId;
      }

      id = R.id.cancelView;
      OutlinedButtonS cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.complaintFlagCheckBox;
      CheckBoxWidget complaintFlagCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (complaintFlagCheckBox == null) {
        break missingId;
      }

      id = R.id.ignoreFlagCheckBox;
      CheckBoxWidget ignoreFlagCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ignoreFlagCheckBox == null) {
        break missingId;
      }

      id = R.id.ignoreTextView;
      TextView ignoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (ignoreTextView == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast of rootView happens here, after the
      // children, so a wrong root class is detected last.
      return new DialogIgnoreComplaintUserBinding((ScrollView) rootView, acceptView, cancelView,
          complaintFlagCheckBox, ignoreFlagCheckBox, ignoreTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
