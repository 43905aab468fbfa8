/*
 * Inflates the text input widget into a required parent and collects five children by id: an
 * AutoCompleteTextView, a parameter label, a prefix label and two ImageViews. inflate must be
 * given the container, because the layout is inflated into it and the container itself becomes the
 * binding's root. bind can also be called on a container that already holds these views.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class WidgetTextInputBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or the view passed to bind, and not a view created by this
   * class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoCompleteTextView editText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView parameterTextView;

  @NonNull
  public final ImageView passwordImageView;

  @NonNull
  public final TextView prefixView;

  private WidgetTextInputBinding(@NonNull View rootView, @NonNull AutoCompleteTextView editText,
      @NonNull ImageView imageView, @NonNull TextView parameterTextView,
      @NonNull ImageView passwordImageView, @NonNull TextView prefixView) {
    this.rootView = rootView;
    this.editText = editText;
    this.imageView = imageView;
    this.parameterTextView = parameterTextView;
    this.passwordImageView = passwordImageView;
    this.prefixView = prefixView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks at run time what @NonNull only declares, so a null parent is refused before any
    // inflation takes place.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.widget_text_input, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetTextInputBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is tried in declaration order, and a break keeps id at the absent view so the
    // message names it. For example, a missing passwordImageView is reported by its id after
    // editText, imageView and parameterTextView were found.
    missingId: {
      id = R.id.editText;
      AutoCompleteTextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.parameterTextView;
      TextView parameterTextView = ViewBindings.findChildViewById(rootView, id);
      if (parameterTextView == null) {
        break missingId;
      }

      id = R.id.passwordImageView;
      ImageView passwordImageView = ViewBindings.findChildViewById(rootView, id);
      if (passwordImageView == null) {
        break missingId;
      }

      id = R.id.prefixView;
      TextView prefixView = ViewBindings.findChildViewById(rootView, id);
      if (prefixView == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View.
      return new WidgetTextInputBinding(rootView, editText, imageView, parameterTextView,
          passwordImageView, prefixView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
