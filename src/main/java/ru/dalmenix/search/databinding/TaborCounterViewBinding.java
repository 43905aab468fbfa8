/*
 * Binds the tabor_counter_view layout: a FrameLayout root holding one TextView looked up by id.
 * Both inflate overloads end in bind, which finds the child once and keeps it in a final field so
 * callers skip repeated lookups.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class TaborCounterViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView counterCountText;

  @NonNull
  public final FrameLayout counterLayout;

  private TaborCounterViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView counterCountText, @NonNull FrameLayout counterLayout) {
    this.rootView = rootView;
    this.counterCountText = counterCountText;
    this.counterLayout = counterLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaborCounterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaborCounterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params suited to that container, while false makes
    // inflate return the layout root rather than parent; with attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.tabor_counter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaborCounterViewBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.counter_count_text;
      TextView counterCountText = ViewBindings.findChildViewById(rootView, id);
      if (counterCountText == null) {
        break missingId;
      }

      // counterLayout is the root itself, so it and getRoot() are the same FrameLayout; the cast
      // throws ClassCastException if the layout root is another type.
      FrameLayout counterLayout = (FrameLayout) rootView;

      return new TaborCounterViewBinding((FrameLayout) rootView, counterCountText, counterLayout);
    }
    // Reached only after a break: if counter_count_text is absent, id still holds its value and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
