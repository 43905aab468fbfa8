/*
 * Inflates the dialog_content_vip layout and exposes its root LinearLayout, buy button, hint text
 * and main text as final fields. Both inflate overloads end in bind, which looks each child up by
 * id and throws if one is absent, so any returned binding holds all three views.
 */
package ru.dalmenix.search.databinding;

import ru.dalmenix.search.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.dalmenix.search2.presentation.ui.components.PrimaryButtonM;


import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogContentVipBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final PrimaryButtonM buyVipButton;

  public final TextView hintTextView;

  public final TextView textView;

  private DialogContentVipBinding(LinearLayout rootView,
      PrimaryButtonM buyVipButton, TextView hintTextView,
      TextView textView) {
    this.rootView = rootView;
    this.buyVipButton = buyVipButton;
    this.hintTextView = hintTextView;
    this.textView = textView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogContentVipBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogContentVipBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the view joins it solely through the
    // addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_content_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogContentVipBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, so if both hintTextView and textView are missing the message
    // names hintTextView.
    missingId: {
      id = R.id.buyVipButton;
      PrimaryButtonM buyVipButton = ViewBindings.findChildViewById(rootView, id);
      if (buyVipButton == null) {
        break missingId;
      }

      id = R.id.hintTextView;
      TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new DialogContentVipBinding((LinearLayout) rootView, buyVipButton, hintTextView,
          textView);
    }
    // Turns the int id into its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
