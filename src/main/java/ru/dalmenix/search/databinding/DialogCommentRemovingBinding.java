/*
 * Wraps the dialog_comment_removing layout: a LinearLayout root holding a cancel button, a
 * complaint-flag check box and a remove button, each required. bind finds the three children in a
 * fixed order and throws naming the first absent one. The inflate overloads build the tree and
 * defer to bind, and callers reach the buttons and check box through the public fields.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.OutlinedButtonM;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonM;
import ru.dalmenix.search2.widgets.CheckBoxWidget;

/** View binding class for layout file dialog_comment_removing. */
public final class DialogCommentRemovingBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final OutlinedButtonM cancelView;

  @NonNull public final CheckBoxWidget complaintFlagCheckBox;

  @NonNull public final PrimaryButtonM removeView;

  /**
   * Private, so instances exist only after bind has found all three views.
   */
  private DialogCommentRemovingBinding(@NonNull LinearLayout rootView,
      @NonNull OutlinedButtonM cancelView, @NonNull CheckBoxWidget complaintFlagCheckBox,
      @NonNull PrimaryButtonM removeView) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.complaintFlagCheckBox = complaintFlagCheckBox;
    this.removeView = removeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommentRemovingBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    // Order is cancelView, complaintFlagCheckBox, removeView: with cancelView and removeView both
    // missing, the message names cancelView.
    missingId: {
      id = R.id.cancelView;
      // findChildViewById is generic, so this assignment casts the result; a view of another type
      // under this id throws ClassCastException rather than the missing-view error.
      OutlinedButtonM cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.complaintFlagCheckBox;
      CheckBoxWidget complaintFlagCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (complaintFlagCheckBox == null) {
        break missingId;
      }

      id = R.id.removeView;
      PrimaryButtonM removeView = ViewBindings.findChildViewById(rootView, id);
      if (removeView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new DialogCommentRemovingBinding((LinearLayout) rootView, cancelView,
          complaintFlagCheckBox, removeView);
    }
    // Reached only by a break, when id holds the failing view's id; getResourceName gives its
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogCommentRemovingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentRemovingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives the layout root and not the parent;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_comment_removing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
