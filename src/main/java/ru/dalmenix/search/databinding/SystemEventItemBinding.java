/*
 * Gives typed, non-null references to the button, image, relative date-time and text views inside
 * the system_event_item tree, whose root is a LinearLayout. Both inflate overloads build the tree
 * and pass its root to bind. bind resolves each child by id and throws on the first one that is
 * missing. If all are found, the private constructor stores them in final public fields. The ids
 * here are short, such as button and text, and the button is a PrimaryButtonM.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonM;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;

public final class SystemEventItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonM button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TaborRelativeDateTimeView putdate;

  @NonNull
  public final TextView text;

  /**
   * Private, so a binding exists only after bind has found all four children.
   */
  private SystemEventItemBinding(@NonNull LinearLayout rootView, @NonNull PrimaryButtonM button,
      @NonNull ImageView image, @NonNull TaborRelativeDateTimeView putdate,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.button = button;
    this.image = image;
    this.putdate = putdate;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemEventItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so no parent layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. When attachToParent is true, a null parent makes
    // the following addView throw.
    View root = inflater.inflate(R.layout.system_event_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemEventItemBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to the error below with the id of the missing view.
    int id;
    // Order is button, image, putdate, text. For example, with putdate and text both absent, the
    // message names putdate.
    missingId: {
      id = R.id.button;
      PrimaryButtonM button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.putdate;
      TaborRelativeDateTimeView putdate = ViewBindings.findChildViewById(rootView, id);
      if (putdate == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless bind was given a LinearLayout root.
      return new SystemEventItemBinding((LinearLayout) rootView, button, image, putdate, text);
    }
    // Resolves the last id tried into a name such as package:id/text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
