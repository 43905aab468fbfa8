/*
 * Binds the no_vip_error_dialog layout to typed references for its get_vip_button, text and title
 * views. Both inflate overloads end in bind. bind looks each child up by id and calls the private
 * constructor only when all three are found, so every instance holds non-null views. getRoot
 * returns the LinearLayout at the top of the tree for the caller to display.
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
import ru.dalmenix.search2.core_ui.components.PrimaryButtonM;

public final class NoVipErrorDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonM getVipButton;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private NoVipErrorDialogBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonM getVipButton, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.getVipButton = getVipButton;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoVipErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoVipErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here, so the parent only supplies layout parameters. The
    // explicit addView below does the attaching, which means a true flag with a null parent fails
    // on that call.
    View root = inflater.inflate(R.layout.no_vip_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoVipErrorDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break out of this labelled block leaves it naming the
    // first missing view. For example, if get_vip_button is found but text is not, the block exits
    // at text and title is never searched.
    missingId: {
      id = R.id.get_vip_button;
      PrimaryButtonM getVipButton = ViewBindings.findChildViewById(rootView, id);
      if (getVipButton == null) {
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

      return new NoVipErrorDialogBinding((LinearLayout) rootView, getVipButton, text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
