/*
 * Inflates or wraps the services_dialog layout, rooted in a LinearLayout, and holds typed
 * references to a RecyclerView and two TextViews. inflate passes the inflated root to bind. bind
 * searches for the three IDs in order and builds the instance only when all are present; otherwise
 * it throws with the first missing ID's name.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

/** The binding class for the services_dialog layout file. */
public final class ServicesDialogBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final RecyclerView recycler;

  @NonNull public final TextView serviceText;

  /**
   * Typed as TextView, so only TextView members are available without a cast.
   */
  @NonNull public final TextView showServicesButton;

  private ServicesDialogBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recycler,
      @NonNull TextView serviceText, @NonNull TextView showServicesButton) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.serviceText = serviceText;
    this.showServicesButton = showServicesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServicesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServicesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's root, not parent; attaching by hand then requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.services_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServicesDialogBinding bind(@NonNull View rootView) {
    // The labelled block jumps straight to the throw on the first null lookup. With recycler
    // present and serviceText absent, id is R.id.serviceText at the break, and showServicesButton
    // is not looked up.
    int id;
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.serviceText;
      TextView serviceText = ViewBindings.findChildViewById(rootView, id);
      if (serviceText == null) {
        break missingId;
      }

      id = R.id.showServicesButton;
      TextView showServicesButton = ViewBindings.findChildViewById(rootView, id);
      if (showServicesButton == null) {
        break missingId;
      }

      // All three children were found; the root cast still fails with ClassCastException if the
      // view given to bind is not a LinearLayout.
      return new ServicesDialogBinding((LinearLayout) rootView, recycler, serviceText,
          showServicesButton);
    }
    // getResourceName converts the remembered numeric ID into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
