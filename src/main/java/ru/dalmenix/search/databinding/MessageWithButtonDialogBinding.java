/*
 * Inflates the message_with_button_dialog layout and exposes its root LinearLayout, a button and
 * two text views, text and title. bind looks the three children up by id and throws on the first
 * one absent, so a returned binding holds all of them.
 */
package ru.dalmenix.search.databinding;

import ru.dalmenix.search.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.dalmenix.search2.presentation.ui.components.PrimaryButtonL;


import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MessageWithButtonDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final PrimaryButtonL button;

  public final TextView text;

  public final TextView title;

  private MessageWithButtonDialogBinding(LinearLayout rootView,
      PrimaryButtonL button, TextView text, TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.text = text;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static MessageWithButtonDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MessageWithButtonDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the view is added to it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.message_with_button_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MessageWithButtonDialogBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order is button, text, title; if text and title are both missing the message names text.
    missingId: {
      id = R.id.button;
      PrimaryButtonL button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new MessageWithButtonDialogBinding((LinearLayout) rootView, button, text, title);
    }
    // Converts the failing int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
