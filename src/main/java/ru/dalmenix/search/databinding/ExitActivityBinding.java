/*
 * Binds the exit_activity tree, a LinearLayout root, to nine children: two PrimaryButtonM buttons,
 * three LinearLayout containers, and four TextView fields. inflate creates the tree and delegates
 * to bind. bind finds every id before building the binding and throws a NullPointerException
 * naming the first absent id. The layout mixes id styles: some are snake_case, like cancel_button,
 * and some camelCase, like hintText. The field names follow the code regardless of which style the
 * id uses.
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

/**
 * Every public field is non-null once bind returns, so callers can use any of the nine views
 * without a null check.
 */
public final class ExitActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonM cancelButton;

  @NonNull
  public final LinearLayout eventsLayout;

  @NonNull
  public final PrimaryButtonM exitButton;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final LinearLayout noEventsLayout;

  @NonNull
  public final TextView noExitExclamText;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final LinearLayout secondaryTextLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so the only caller is bind, which has already confirmed all nine views exist.
   */
  private ExitActivityBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonM cancelButton, @NonNull LinearLayout eventsLayout,
      @NonNull PrimaryButtonM exitButton, @NonNull TextView hintText,
      @NonNull LinearLayout noEventsLayout, @NonNull TextView noExitExclamText,
      @NonNull TextView primaryText, @NonNull LinearLayout secondaryTextLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.eventsLayout = eventsLayout;
    this.exitButton = exitButton;
    this.hintText = hintText;
    this.noEventsLayout = noEventsLayout;
    this.noExitExclamText = noExitExclamText;
    this.primaryText = primaryText;
    this.secondaryTextLayout = secondaryTextLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params; the root is attached separately
    // so the returned view is the LinearLayout itself.
    View root = inflater.inflate(R.layout.exit_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes the root of an exit_activity tree and walks the nine ids in field order, from
   * cancel_button to titleText.
   */
  @NonNull
  public static ExitActivityBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so its last value survives a break and can be turned into a
    // name.
    int id;
    // The first failed lookup ends the block. With both exit_button and titleText missing, for
    // example, the message names exit_button, because it is checked earlier.
    missingId: {
      id = R.id.cancel_button;
      PrimaryButtonM cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.events_layout;
      LinearLayout eventsLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventsLayout == null) {
        break missingId;
      }

      id = R.id.exit_button;
      PrimaryButtonM exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.no_events_layout;
      LinearLayout noEventsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noEventsLayout == null) {
        break missingId;
      }

      id = R.id.no_exit_exclam_text;
      TextView noExitExclamText = ViewBindings.findChildViewById(rootView, id);
      if (noExitExclamText == null) {
        break missingId;
      }

      id = R.id.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondaryTextLayout;
      LinearLayout secondaryTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTextLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even though all children were
      // found.
      return new ExitActivityBinding((LinearLayout) rootView, cancelButton, eventsLayout,
          exitButton, hintText, noEventsLayout, noExitExclamText, primaryText, secondaryTextLayout,
          titleText);
    }
    // Reached only through a break; getResourceName converts the failing numeric id into a full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
