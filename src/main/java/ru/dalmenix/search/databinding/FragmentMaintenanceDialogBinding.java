/*
 * Gives typed, final references to the views of the fragment_maintenance_dialog layout. Both
 * inflate overloads end in bind. bind checks every required child in a fixed order, then either
 * builds the holder or throws naming the first missing id. The root LinearLayout also serves as
 * contentView, so that view needs no lookup.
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
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;

public final class FragmentMaintenanceDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as the private root, because bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final LinearLayout maintenanceEndLayout;

  @NonNull
  public final TextView maintenanceEndText;

  @NonNull
  public final TextView maintenanceText;

  @NonNull
  public final PrimaryButtonL updateButton;

  private FragmentMaintenanceDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentView, @NonNull LinearLayout maintenanceEndLayout,
      @NonNull TextView maintenanceEndText, @NonNull TextView maintenanceText,
      @NonNull PrimaryButtonL updateButton) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.maintenanceEndLayout = maintenanceEndLayout;
    this.maintenanceEndText = maintenanceEndText;
    this.maintenanceText = maintenanceText;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMaintenanceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout parameters are not applied until the caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMaintenanceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams. Adding happens
    // below, and only on request; in that case parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_maintenance_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaintenanceDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out of this labelled block leaves id naming
    // the first view not found. For example, it holds R.id.maintenanceEndText when the end layout
    // exists but its text does not.
    missingId: {
      LinearLayout contentView = (LinearLayout) rootView;

      id = R.id.maintenanceEndLayout;
      LinearLayout maintenanceEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceEndLayout == null) {
        break missingId;
      }

      id = R.id.maintenanceEndText;
      TextView maintenanceEndText = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceEndText == null) {
        break missingId;
      }

      id = R.id.maintenanceText;
      TextView maintenanceText = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceText == null) {
        break missingId;
      }

      id = R.id.updateButton;
      PrimaryButtonL updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      return new FragmentMaintenanceDialogBinding((LinearLayout) rootView, contentView,
          maintenanceEndLayout, maintenanceEndText, maintenanceText, updateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The readable resource name from getResourceName goes into the message, so callers get a
    // NullPointerException rather than a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
