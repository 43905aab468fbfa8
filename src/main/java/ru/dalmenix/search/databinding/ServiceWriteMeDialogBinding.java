/*
 * Inflates or wraps the service_write_me_dialog layout, rooted in a ScrollView, and holds typed
 * references to three children: activeText, controlLayout and showsCountRemainsText. inflate
 * delegates to bind, which looks each child up by ID in order and calls the private constructor
 * only when all three are found. If one is missing, bind throws with that child's resource name.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

/** The binding class for the service_write_me_dialog layout file. */
public final class ServiceWriteMeDialogBinding implements ViewBinding {
  @NonNull private final ScrollView rootView;

  @NonNull public final TextView activeText;

  @NonNull public final LinearLayout controlLayout;

  @NonNull public final TextView showsCountRemainsText;

  private ServiceWriteMeDialogBinding(@NonNull ScrollView rootView, @NonNull TextView activeText,
      @NonNull LinearLayout controlLayout, @NonNull TextView showsCountRemainsText) {
    this.rootView = rootView;
    this.activeText = activeText;
    this.controlLayout = controlLayout;
    this.showsCountRemainsText = showsCountRemainsText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceWriteMeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceWriteMeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the inflated ScrollView rather than parent; parent still supplies layout
    // params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.service_write_me_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceWriteMeDialogBinding bind(@NonNull View rootView) {
    // id always holds the ID being searched. If active_text is found but control_layout is not,
    // the break leaves id at R.id.control_layout, the message names it, and
    // shows_count_remains_text is never searched.
    int id;
    missingId: {
      id = R.id.active_text;
      TextView activeText = ViewBindings.findChildViewById(rootView, id);
      if (activeText == null) {
        break missingId;
      }

      id = R.id.control_layout;
      LinearLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.shows_count_remains_text;
      TextView showsCountRemainsText = ViewBindings.findChildViewById(rootView, id);
      if (showsCountRemainsText == null) {
        break missingId;
      }

      // The root must be a ScrollView; any other type fails this cast with ClassCastException,
      // even after all children were found.
      return new ServiceWriteMeDialogBinding((ScrollView) rootView, activeText, controlLayout,
          showsCountRemainsText);
    }
    // Reached only by a break; the numeric ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
