/*
 * Gives typed access to the three views of the dialog_question layout: a hint text and two
 * buttons. The inflate methods build the views and hand the root to bind. bind either returns a
 * binding with all three fields set or throws naming the first absent id.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonM;

public final class DialogQuestionBinding implements ViewBinding {
  /**
   * The LinearLayout that bind received, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final PrimaryButtonM noButton;

  @NonNull
  public final PrimaryButtonM yesButton;

  /**
   * Private, so all construction goes through bind and its null checks.
   */
  private DialogQuestionBinding(@NonNull LinearLayout rootView, @NonNull TextView hintTextView,
      @NonNull PrimaryButtonM noButton, @NonNull PrimaryButtonM yesButton) {
    this.rootView = rootView;
    this.hintTextView = hintTextView;
    this.noButton = noButton;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attaching is a separate step so that
    // the return value is the layout root.
    View root = inflater.inflate(R.layout.dialog_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.hintTextView;
      TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.noButton;
      // noButton and yesButton share the type PrimaryButtonM and differ only by id. Swapping the
      // ids in the layout would silently swap their roles.
      PrimaryButtonM noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.yesButton;
      PrimaryButtonM yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with ClassCastException if the layout root is any other
      // type.
      return new DialogQuestionBinding((LinearLayout) rootView, hintTextView, noButton, yesButton);
    }
    // If hint and no buttons exist but the yes button does not, id is R.id.yesButton at this
    // point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
