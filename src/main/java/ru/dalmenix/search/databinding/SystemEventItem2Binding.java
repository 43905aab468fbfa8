/*
 * Gives typed, non-null references to the button, image, relative date-time and text views inside
 * the system_event_item2 tree, whose root is a CardView. Both inflate overloads build the tree and
 * pass its root to bind. bind finds each child by id and fails on the first one that is absent.
 * The private constructor then fills final fields, which callers read directly. The view ids here
 * end in View, such as buttonView, unlike the ids in system_event_item.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;

public final class SystemEventItem2Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final PrimaryButtonL buttonView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TaborRelativeDateTimeView putdateView;

  @NonNull
  public final TextView textView;

  /**
   * Private. Every argument has already passed the null checks in bind.
   */
  private SystemEventItem2Binding(@NonNull CardView rootView,
      @NonNull PrimaryButtonL buttonView, @NonNull ImageView imageView,
      @NonNull TaborRelativeDateTimeView putdateView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.buttonView = buttonView;
    this.imageView = imageView;
    this.putdateView = putdateView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemEventItem2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemEventItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true it must be non-null,
    // because addView is called on it next.
    View root = inflater.inflate(R.layout.system_event_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemEventItem2Binding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to the error below with the id of the missing view.
    int id;
    // Children are checked in the order button, image, putdate, text. For example, if the image
    // and text views are both missing, the error names imageView.
    missingId: {
      id = R.id.buttonView;
      PrimaryButtonL buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.putdateView;
      // The generic lookup casts to TaborRelativeDateTimeView, so a view with this id but another
      // class throws ClassCastException here instead of returning null.
      TaborRelativeDateTimeView putdateView = ViewBindings.findChildViewById(rootView, id);
      if (putdateView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind received a root that is not a CardView.
      return new SystemEventItem2Binding((CardView) rootView, buttonView, imageView, putdateView,
          textView);
    }
    // Converts the last id tried into a name such as package:id/putdateView for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
