/*
 * Binds toolbar_action, whose root view is itself a TaborActionButton, together with a plain View,
 * popupMenuAnchor, found beneath it. inflate builds the layout and passes it to bind. bind
 * requires popupMenuAnchor to exist before it constructs the instance.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborActionButton;

public final class ToolbarActionBinding implements ViewBinding {
  @NonNull
  private final TaborActionButton rootView;

  @NonNull
  public final View popupMenuAnchor;

  private ToolbarActionBinding(@NonNull TaborActionButton rootView,
      @NonNull View popupMenuAnchor) {
    this.rootView = rootView;
    this.popupMenuAnchor = popupMenuAnchor;
  }

  @Override
  @NonNull
  public TaborActionButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false only supplies layout params. Attachment
    // happens below when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarActionBinding bind(@NonNull View rootView) {
    // If popupMenuAnchor is missing, the break leaves the labeled block with id still equal to
    // R.id.popupMenuAnchor, and the exception below reports it.
    int id;
    missingId: {
      id = R.id.popupMenuAnchor;
      View popupMenuAnchor = ViewBindings.findChildViewById(rootView, id);
      if (popupMenuAnchor == null) {
        break missingId;
      }

      // The cast requires the root to be a TaborActionButton and throws a ClassCastException
      // otherwise.
      return new ToolbarActionBinding((TaborActionButton) rootView, popupMenuAnchor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
