/*
 * Wraps the developer_console_text_fragment layout, whose root is a RelativeLayout holding a text
 * view and two PrimaryButtonL buttons, in typed fields. Both inflate overloads build the view tree
 * and hand its root to bind. bind finds each child by id and throws naming the first one absent,
 * so callers can use the public fields and getRoot without null checks.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;

/** View binding class for layout file developer_console_text_fragment. */
public final class DeveloperConsoleTextFragmentBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final PrimaryButtonL copyToClipboardButton;

  @NonNull public final PrimaryButtonL shareButton;

  @NonNull public final TextView text;

  /**
   * Private, so every instance comes from bind, which has already found all three children.
   */
  private DeveloperConsoleTextFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull PrimaryButtonL copyToClipboardButton, @NonNull PrimaryButtonL shareButton,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.copyToClipboardButton = copyToClipboardButton;
    this.shareButton = shareButton;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeveloperConsoleTextFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    // The lookups run in field order, so with both buttons missing the error names
    // copy_to_clipboard_button, the first one checked.
    missingId: {
      id = R.id.copy_to_clipboard_button;
      PrimaryButtonL copyToClipboardButton = ViewBindings.findChildViewById(rootView, id);
      if (copyToClipboardButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      PrimaryButtonL shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new DeveloperConsoleTextFragmentBinding((RelativeLayout) rootView,
          copyToClipboardButton, shareButton, text);
    }
    // getResourceName turns the int id into its package:type/name form, so the message names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DeveloperConsoleTextFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeveloperConsoleTextFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root itself rather than
    // the parent, which is what bind needs; the parent still supplies LayoutParams, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.developer_console_text_fragment, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
