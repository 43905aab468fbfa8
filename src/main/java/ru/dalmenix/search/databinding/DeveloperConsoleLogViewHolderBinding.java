/*
 * Binds the developer_console_log_view_holder layout, a LinearLayout root with five TextViews and
 * one plain View, to typed fields. A caller either inflates through inflate or binds an existing
 * item view with bind; both routes end in bind. bind checks the six children in declaration order
 * and throws, naming the first missing id. The resulting object only holds the view references and
 * does no other work.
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

public final class DeveloperConsoleLogViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dataTextView;

  @NonNull
  public final TextView dateTimeTextView;

  @NonNull
  public final TextView idTextView;

  @NonNull
  public final TextView logTypeTextView;

  @NonNull
  public final TextView shortDataTextView;

  /**
   * Typed as a plain View, so callers get only View methods, such as setBackground or
   * setVisibility, unless they cast it.
   */
  @NonNull
  public final View stateView;

  private DeveloperConsoleLogViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dataTextView, @NonNull TextView dateTimeTextView,
      @NonNull TextView idTextView, @NonNull TextView logTypeTextView,
      @NonNull TextView shortDataTextView, @NonNull View stateView) {
    this.rootView = rootView;
    this.dataTextView = dataTextView;
    this.dateTimeTextView = dateTimeTextView;
    this.idTextView = idTextView;
    this.logTypeTextView = logTypeTextView;
    this.shortDataTextView = shortDataTextView;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeveloperConsoleLogViewHolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot make layout params for the root. For an item placed
    // in a ViewGroup, the three-argument form with the real parent and false keeps the root's
    // layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeveloperConsoleLogViewHolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.developer_console_log_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeveloperConsoleLogViewHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if only idTextView is absent, dataTextView and dateTimeTextView are found, then id
    // is set to R.id.idTextView, its lookup returns null, and the break keeps that id for the
    // message; the later lookups never run.
    missingId: {
      id = R.id.dataTextView;
      TextView dataTextView = ViewBindings.findChildViewById(rootView, id);
      if (dataTextView == null) {
        break missingId;
      }

      id = R.id.dateTimeTextView;
      TextView dateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeTextView == null) {
        break missingId;
      }

      id = R.id.idTextView;
      TextView idTextView = ViewBindings.findChildViewById(rootView, id);
      if (idTextView == null) {
        break missingId;
      }

      id = R.id.logTypeTextView;
      TextView logTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (logTypeTextView == null) {
        break missingId;
      }

      id = R.id.shortDataTextView;
      TextView shortDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (shortDataTextView == null) {
        break missingId;
      }

      id = R.id.stateView;
      // Looked up as View, so any view type carrying this id satisfies the check.
      View stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      return new DeveloperConsoleLogViewHolderBinding((LinearLayout) rootView, dataTextView,
          dateTimeTextView, idTextView, logTypeTextView, shortDataTextView, stateView);
    }
    // Converts the int id to its resource name so the exception message is readable instead of a
    // raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
