/*
 * Connects a container layout to its left and right FrameLayout children. Inflate inflates the
 * layout and passes the root to bind. Bind finds both frames by ID and throws a
 * NullPointerException naming the first one missing. It offers only the three-argument inflate, so
 * callers always state the parent and whether to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutRes2;
import resources.ResourceIds2;

public final class FrameContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  private FrameContainerBinding(@NonNull FrameLayout root, @NonNull FrameLayout leftFrame,
      @NonNull FrameLayout rightFrame) {
    this.root = root;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FrameContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params; addView attaches on
    // request. attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.frameContainer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameContainerBinding bind(@NonNull View rootView) {
    // Names the lookup in progress; if the right frame is missing, it holds rightFrame when the
    // exception is built.
    int id;
    missingId: {
      id = ResourceIds2.leftFrame;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = ResourceIds2.rightFrame;
      FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise the cast throws ClassCastException after both
      // lookups pass.
      return new FrameContainerBinding((FrameLayout) rootView, leftFrame, rightFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
