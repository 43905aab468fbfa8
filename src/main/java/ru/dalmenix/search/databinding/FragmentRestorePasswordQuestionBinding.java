/*
 * Holds typed references to the security-question screen of password restore: a LinearLayout root
 * with a question text view, an answer input widget and an answer button. bind checks the three
 * children in the order answer input, answer button, question text, and constructs the binding
 * only when all are found. inflate inflates the layout and defers to bind.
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
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class FragmentRestorePasswordQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputWidget answerTextView;

  @NonNull
  public final PrimaryButtonL answerView;

  @NonNull
  public final TextView questionView;

  private FragmentRestorePasswordQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputWidget answerTextView, @NonNull PrimaryButtonL answerView,
      @NonNull TextView questionView) {
    this.rootView = rootView;
    this.answerTextView = answerTextView;
    this.answerView = answerView;
    this.questionView = questionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestorePasswordQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestorePasswordQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation. Attaching happens in
    // the addView below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_restore_password_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestorePasswordQuestionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // The checking order decides the reported ID: if both answerView and questionView are
      // absent, only answerView is named.
      id = R.id.answerTextView;
      TextInputWidget answerTextView = ViewBindings.findChildViewById(rootView, id);
      if (answerTextView == null) {
        break missingId;
      }

      id = R.id.answerView;
      PrimaryButtonL answerView = ViewBindings.findChildViewById(rootView, id);
      if (answerView == null) {
        break missingId;
      }

      id = R.id.questionView;
      TextView questionView = ViewBindings.findChildViewById(rootView, id);
      if (questionView == null) {
        break missingId;
      }

      // All three children were found. The cast needs the layout root to be a LinearLayout.
      return new FragmentRestorePasswordQuestionBinding((LinearLayout) rootView, answerTextView,
          answerView, questionView);
    }
    // Turns the numeric ID left in id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
