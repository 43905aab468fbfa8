/*
 * Wraps the dialog_content_call_already layout, a ConstraintLayout root with a title TextView and
 * a details TextView. bind finds both by id and throws with the name of the first one missing.
 * Both inflate overloads call bind on the freshly inflated root.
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

/** View binding class for layout file dialog_content_call_already. */
public final class DialogContentCallAlreadyBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextView detailsTextView;

  @NonNull public final TextView titleTextView;

  private DialogContentCallAlreadyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView detailsTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.detailsTextView = detailsTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContentCallAlreadyBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    // Details is checked before title, so if both are absent the error names detailsTextView.
    missingId: {
      id = R.id.detailsTextView;
      // The generic lookup result is cast to TextView on assignment; a view of another type under
      // this id throws ClassCastException.
      TextView detailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailsTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new DialogContentCallAlreadyBinding((ConstraintLayout) rootView, detailsTextView,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogContentCallAlreadyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContentCallAlreadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind gets the layout root, not the parent;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_content_call_already, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
