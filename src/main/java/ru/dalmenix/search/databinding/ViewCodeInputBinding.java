/*
 * Binds four EditText fields from the view_code_input layout, whose children are inflated straight
 * into a parent the caller supplies rather than under a root of their own. For that reason inflate
 * requires a parent, attaches the inflated views to it and binds against the parent itself, so
 * getRoot returns that parent. bind looks up the four fields in order and throws, naming the first
 * id that is absent.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class ViewCodeInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText sign1EditText;

  @NonNull
  public final EditText sign2EditText;

  @NonNull
  public final EditText sign3EditText;

  @NonNull
  public final EditText sign4EditText;

  private ViewCodeInputBinding(@NonNull View rootView, @NonNull EditText sign1EditText,
      @NonNull EditText sign2EditText, @NonNull EditText sign3EditText,
      @NonNull EditText sign4EditText) {
    this.rootView = rootView;
    this.sign1EditText = sign1EditText;
    this.sign2EditText = sign2EditText;
    this.sign3EditText = sign3EditText;
    this.sign4EditText = sign4EditText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why parent, and not
    // the inflate return value, is handed to bind.
    inflater.inflate(R.layout.view_code_input, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCodeInputBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error can name the missing view.
    int id;
    // On the first null lookup the break jumps past the constructor, leaving id set to the missing
    // view's id for the message.
    missingId: {
      id = R.id.sign1EditText;
      EditText sign1EditText = ViewBindings.findChildViewById(rootView, id);
      if (sign1EditText == null) {
        break missingId;
      }

      id = R.id.sign2EditText;
      EditText sign2EditText = ViewBindings.findChildViewById(rootView, id);
      if (sign2EditText == null) {
        break missingId;
      }

      id = R.id.sign3EditText;
      EditText sign3EditText = ViewBindings.findChildViewById(rootView, id);
      if (sign3EditText == null) {
        break missingId;
      }

      id = R.id.sign4EditText;
      EditText sign4EditText = ViewBindings.findChildViewById(rootView, id);
      if (sign4EditText == null) {
        break missingId;
      }

      // No cast is made here: the root is kept as a plain View, so any parent that holds all four
      // ids can be bound.
      return new ViewCodeInputBinding(rootView, sign1EditText, sign2EditText, sign3EditText,
          sign4EditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
