/*
 * Binds the core activity layout: a FrameLayout root containing a content frame and a progress
 * frame, both required. bind looks up the content frame and then the progress frame, and throws
 * with the first missing id; inflate only produces the detached tree and defers to bind.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class CoreActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout coreContentFrame;

  @NonNull
  public final FrameLayout coreProgress;

  /**
   * Private, so only bind can create an instance, and only after its null checks have passed.
   */
  private CoreActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout coreContentFrame,
      @NonNull FrameLayout coreProgress) {
    this.rootView = rootView;
    this.coreContentFrame = coreContentFrame;
    this.coreProgress = coreProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.core_activity, parent, false);
    // Attaching by hand after inflation keeps the returned root equal to the layout root; parent
    // must not be null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.core_content_frame;
      FrameLayout coreContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (coreContentFrame == null) {
        break missingId;
      }

      id = R.id.core_progress;
      FrameLayout coreProgress = ViewBindings.findChildViewById(rootView, id);
      if (coreProgress == null) {
        break missingId;
      }

      return new CoreActivityBinding((FrameLayout) rootView, coreContentFrame, coreProgress);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
