/*
 * Binds the service_fast_fenbefen_dialog layout, keeping the scroll root and four views: an
 * active-state text, a control container, a description and a remaining-shows text. Both inflate
 * overloads funnel into bind, which looks the views up by id in a fixed order and throws
 * NullPointerException naming the first absent one. The fields are final and public, so callers
 * can read and change the views directly but cannot swap them.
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

/**
 * Binding for service_fast_fenbefen_dialog: a ScrollView root with active text, control layout,
 * description and remaining-shows text.
 */
public final class ServiceFastFenbefenDialogBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as ScrollView, the view callers add to a dialog or
   * container.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView activeText;

  @NonNull
  public final LinearLayout controlLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView showsCountRemainsText;

  private ServiceFastFenbefenDialogBinding(@NonNull ScrollView rootView,
      @NonNull TextView activeText, @NonNull LinearLayout controlLayout,
      @NonNull TextView descriptionText, @NonNull TextView showsCountRemainsText) {
    this.rootView = rootView;
    this.activeText = activeText;
    this.controlLayout = controlLayout;
    this.descriptionText = descriptionText;
    this.showsCountRemainsText = showsCountRemainsText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceFastFenbefenDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceFastFenbefenDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Passing true instead would make
    // inflate return the parent, which bind could not cast to ScrollView.
    View root = inflater.inflate(R.layout.service_fast_fenbefen_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceFastFenbefenDialogBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // The labeled block lets every failed lookup jump straight to the shared error code below.
    // Control cannot fall off the end of the block, because it ends in a return.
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

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.shows_count_remains_text;
      TextView showsCountRemainsText = ViewBindings.findChildViewById(rootView, id);
      if (showsCountRemainsText == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded, so every constructor argument is non-null.
      return new ServiceFastFenbefenDialogBinding((ScrollView) rootView, activeText, controlLayout,
          descriptionText, showsCountRemainsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
