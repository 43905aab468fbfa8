/*
 * Binds the vote_circle_view layout, a FrameLayout root with one required TextView. bind, reached
 * directly or through inflate, looks that view up and builds the binding, or throws
 * NullPointerException naming the text id if it is absent.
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

/**
 * A view binding class for the layout resource {@code R.layout.vote_circle_view}.
 */
public final class VoteCircleViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView text;

  private VoteCircleViewBinding(@NonNull FrameLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteCircleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteCircleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout parameters; addView attaches
    // on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.vote_circle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteCircleViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text;
      // The search covers only the descendants of rootView, and a non-TextView match throws
      // ClassCastException here.
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The bound root must be a FrameLayout for this cast to succeed.
      return new VoteCircleViewBinding((FrameLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
