/*
 * Binds the include_authorization_2_head layout and exposes its online and total text views as
 * typed fields on a FrameLayout root. Callers either inflate through one of the two overloads,
 * both of which pass the new tree to bind, or call bind directly on an existing tree. bind looks
 * up both views and throws if either is absent.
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

public final class IncludeAuthorization2HeadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView onlineTextView;

  @NonNull
  public final TextView totalTextView;

  private IncludeAuthorization2HeadBinding(@NonNull FrameLayout rootView,
      @NonNull TextView onlineTextView, @NonNull TextView totalTextView) {
    this.rootView = rootView;
    this.onlineTextView = onlineTextView;
    this.totalTextView = totalTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAuthorization2HeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAuthorization2HeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, so calling with
    // attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.include_authorization_2_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAuthorization2HeadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.online_text_view;
      TextView onlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (onlineTextView == null) {
        break missingId;
      }

      // Lookups run in field order, so when both views are missing the exception names
      // online_text_view, the first one checked.
      id = R.id.total_text_view;
      TextView totalTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalTextView == null) {
        break missingId;
      }

      return new IncludeAuthorization2HeadBinding((FrameLayout) rootView, onlineTextView,
          totalTextView);
    }
    // id still holds the resource whose lookup came back null, so the message names exactly the
    // missing view. For example, when only the total view is absent, the message ends in
    // id/total_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
