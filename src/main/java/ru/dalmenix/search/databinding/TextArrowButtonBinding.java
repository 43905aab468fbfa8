/*
 * Binds text_arrow_button, whose ConstraintLayout root holds one required child, buttonTextView.
 * inflate produces the view and passes it to bind, which checks for that child before it builds
 * the instance.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class TextArrowButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonTextView;

  private TextArrowButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonTextView) {
    this.rootView = rootView;
    this.buttonTextView = buttonTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextArrowButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextArrowButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. Adding the view is left to the
    // following lines, and those require a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.text_arrow_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextArrowButtonBinding bind(@NonNull View rootView) {
    int id;
    // If buttonTextView is absent, the break leaves this block with id still set to
    // R.id.buttonTextView, and the code below reports that name.
    missingId: {
      id = R.id.buttonTextView;
      TextView buttonTextView = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextView == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a ConstraintLayout.
      return new TextArrowButtonBinding((ConstraintLayout) rootView, buttonTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
