/*
 * Wraps the select_question_dialog layout so callers get its two buttons and two text views as
 * typed fields. Both inflate methods build the view tree and pass it to bind, which looks up every
 * child once and throws if any is absent. getRoot returns the LinearLayout at the top of the
 * layout.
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
import ru.dalmenix.search2.core_ui.components.PrimaryButtonS;

public final class SelectQuestionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonS noButton;

  @NonNull
  public final TextView text1View;

  @NonNull
  public final TextView text2View;

  @NonNull
  public final PrimaryButtonS yesButton;

  private SelectQuestionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonS noButton, @NonNull TextView text1View, @NonNull TextView text2View,
      @NonNull PrimaryButtonS yesButton) {
    this.rootView = rootView;
    this.noButton = noButton;
    this.text1View = text1View;
    this.text2View = text2View;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectQuestionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectQuestionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root instead of the parent, while a
    // non-null parent still supplies fitting layout params.
    View root = inflater.inflate(R.layout.select_question_dialog, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectQuestionDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so breaking out leaves id naming the first
    // missing view, checked in the order noButton, text1View, text2View, yesButton.
    missingId: {
      id = R.id.noButton;
      PrimaryButtonS noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.text1View;
      TextView text1View = ViewBindings.findChildViewById(rootView, id);
      if (text1View == null) {
        break missingId;
      }

      id = R.id.text2View;
      TextView text2View = ViewBindings.findChildViewById(rootView, id);
      if (text2View == null) {
        break missingId;
      }

      id = R.id.yesButton;
      PrimaryButtonS yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // The passed view must be a LinearLayout, or this cast throws ClassCastException.
      return new SelectQuestionDialogBinding((LinearLayout) rootView, noButton, text1View, text2View,
          yesButton);
    }
    // getResourceName yields the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
