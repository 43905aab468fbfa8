/*
 * Binds the form_edit_text layout: a LinearLayout root with an EditText and three TextViews for
 * the counter, hint and label. bind looks up the four views in order and builds the binding only
 * when all of them are present. Both inflate overloads end in bind, and the constructor is
 * private, so every binding has all four fields non-null.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class FormEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView counterTextView;

  @NonNull
  public final EditText editTextView;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final TextView labelTextView;

  private FormEditTextBinding(@NonNull LinearLayout rootView, @NonNull TextView counterTextView,
      @NonNull EditText editTextView, @NonNull TextView hintTextView,
      @NonNull TextView labelTextView) {
    this.rootView = rootView;
    this.counterTextView = counterTextView;
    this.editTextView = editTextView;
    this.hintTextView = hintTextView;
    this.labelTextView = labelTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root stays detached and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here, so the returned view is the layout root and not parent, which is what
    // bind needs. Attachment, if asked for, follows through addView.
    View root = inflater.inflate(R.layout.form_edit_text, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormEditTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      // If several ids are absent, only the first in this order is reported: counter, edit, hint,
      // then label.
      id = R.id.counter_text_view;
      TextView counterTextView = ViewBindings.findChildViewById(rootView, id);
      if (counterTextView == null) {
        break missingId;
      }

      id = R.id.edit_text_view;
      EditText editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.hint_text_view;
      TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.label_text_view;
      TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      // rootView must be the LinearLayout root of form_edit_text; a root of any other class fails
      // this cast.
      return new FormEditTextBinding((LinearLayout) rootView, counterTextView, editTextView,
          hintTextView, labelTextView);
    }
    // id still holds the failed lookup's id, which getResourceName expands into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
