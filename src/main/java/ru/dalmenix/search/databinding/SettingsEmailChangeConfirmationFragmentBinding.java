/*
 * Inflates or wraps the settings_email_change_confirmation_fragment layout and holds typed
 * references to its root LinearLayout and five children: acceptView, codeView, hintView,
 * missedView and notBringView. Both inflate overloads funnel into bind. bind searches for the five
 * IDs in a fixed order and calls the private constructor only when every lookup succeeds. The
 * first missing child ends the search and produces an exception naming its resource. The fields
 * are final and assigned once.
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
import ru.dalmenix.search2.widgets.TextInputWidget;

/** The binding class for the settings_email_change_confirmation_fragment layout file. */
public final class SettingsEmailChangeConfirmationFragmentBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final PrimaryButtonL acceptView;

  @NonNull public final TextInputWidget codeView;

  @NonNull public final TextView hintView;

  @NonNull public final TextView missedView;

  @NonNull public final TextView notBringView;

  private SettingsEmailChangeConfirmationFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonL acceptView, @NonNull TextInputWidget codeView,
      @NonNull TextView hintView, @NonNull TextView missedView, @NonNull TextView notBringView) {
    this.rootView = rootView;
    this.acceptView = acceptView;
    this.codeView = codeView;
    this.hintView = hintView;
    this.missedView = missedView;
    this.notBringView = notBringView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsEmailChangeConfirmationFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsEmailChangeConfirmationFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's root rather than parent, which is what bind needs;
    // parent still gives layout params, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.settings_email_change_confirmation_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsEmailChangeConfirmationFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break leaves id pointing at the missing child.
    // For example, if acceptView, codeView and hintView are found but missedView is not, the
    // message names missedView and notBringView is never searched.
    missingId: {
      id = R.id.acceptView;
      PrimaryButtonL acceptView = ViewBindings.findChildViewById(rootView, id);
      if (acceptView == null) {
        break missingId;
      }

      id = R.id.codeView;
      TextInputWidget codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.hintView;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.missedView;
      TextView missedView = ViewBindings.findChildViewById(rootView, id);
      if (missedView == null) {
        break missingId;
      }

      id = R.id.notBringView;
      TextView notBringView = ViewBindings.findChildViewById(rootView, id);
      if (notBringView == null) {
        break missingId;
      }

      // All five children exist; the root cast still fails with ClassCastException if the view
      // given to bind is not a LinearLayout.
      return new SettingsEmailChangeConfirmationFragmentBinding((LinearLayout) rootView, acceptView,
          codeView, hintView, missedView, notBringView);
    }
    // Reached only by a break; getResourceName turns the numeric ID into its full resource name so
    // the failure points at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
