/*
 * Inflates and binds the views of the input dialog layout: a ScrollView root holding cancel and
 * save buttons, a text input widget and a subtitle text view. Both inflate methods build the view
 * tree from the layout resource and pass it to bind. bind looks up each required child by ID in a
 * fixed order, stops at the first one that is absent and throws with its resource name. Callers
 * then read the public fields and use getRoot as the dialog content.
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
import ru.dalmenix.search2.core_ui.components.OutlinedButtonXS;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonXS;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class InputDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final OutlinedButtonXS inputDialogCancelButton;

  @NonNull
  public final PrimaryButtonXS inputDialogSaveButton;

  @NonNull
  public final TextInputWidget inputDialogText;

  @NonNull
  public final TextView tvSubTitle;

  private InputDialogLayoutBinding(@NonNull ScrollView rootView,
      @NonNull OutlinedButtonXS inputDialogCancelButton,
      @NonNull PrimaryButtonXS inputDialogSaveButton, @NonNull TextInputWidget inputDialogText,
      @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.inputDialogCancelButton = inputDialogCancelButton;
    this.inputDialogSaveButton = inputDialogSaveButton;
    this.inputDialogText = inputDialogText;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static InputDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; attaching is done separately below. If
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.input_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding that view's ID, so one error path
    // reports whichever view was missing first.
    missingId: {
      id = R.id.input_dialog_cancel_button;
      OutlinedButtonXS inputDialogCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (inputDialogCancelButton == null) {
        break missingId;
      }

      id = R.id.input_dialog_save_button;
      PrimaryButtonXS inputDialogSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (inputDialogSaveButton == null) {
        break missingId;
      }

      id = R.id.input_dialog_text;
      TextInputWidget inputDialogText = ViewBindings.findChildViewById(rootView, id);
      if (inputDialogText == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView; any other root type throws
      // ClassCastException.
      return new InputDialogLayoutBinding((ScrollView) rootView, inputDialogCancelButton,
          inputDialogSaveButton, inputDialogText, tvSubTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
