/*
 * Binds the core fragment layout, whose FrameLayout root holds a content frame and a progress
 * frame. The private constructor is reached only from bind, which checks the content frame first
 * and the progress frame second and throws on the first absent one, so a built binding never has a
 * null field. inflate creates the tree and always delegates to bind.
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

public final class CoreFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout coreFragmentContentFrame;

  @NonNull
  public final FrameLayout coreFragmentProgress;

  private CoreFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout coreFragmentContentFrame, @NonNull FrameLayout coreFragmentProgress) {
    this.rootView = rootView;
    this.coreFragmentContentFrame = coreFragmentContentFrame;
    this.coreFragmentProgress = coreFragmentProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.core_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root, not the parent, whether or not the root was attached.
    return bind(root);
  }

  @NonNull
  public static CoreFragmentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by resource name.
    int id;
    // A break from inside leaves the block with id set to the lookup that failed; the return at
    // the end is reached only when both views exist.
    missingId: {
      id = R.id.core_fragment_content_frame;
      FrameLayout coreFragmentContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (coreFragmentContentFrame == null) {
        break missingId;
      }

      id = R.id.core_fragment_progress;
      FrameLayout coreFragmentProgress = ViewBindings.findChildViewById(rootView, id);
      if (coreFragmentProgress == null) {
        break missingId;
      }

      return new CoreFragmentBinding((FrameLayout) rootView, coreFragmentContentFrame,
          coreFragmentProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
