/*
 * Binds a FrameLayout root holding two included layouts, found by the ids topSection and
 * bottomSection. Each found view is passed to the bind method of DialogButtonBinding or
 * PagedListBinding, and the resulting bindings become this object's fields. A missing id throws a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;

public final class PairedIncludeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DialogButtonBinding topSection;

  @NonNull
  public final PagedListBinding bottomSection;

  private PairedIncludeBinding(@NonNull FrameLayout rootView,
      @NonNull DialogButtonBinding topSection, @NonNull PagedListBinding bottomSection) {
    this.rootView = rootView;
    this.topSection = topSection;
    this.bottomSection = bottomSection;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PairedIncludeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds2.topSection;
      // Found as a plain View, because the included layout is wrapped by its own binding rather
      // than exposed directly.
      View topSection = ViewBindings.findChildViewById(rootView, id);
      if (topSection == null) {
        break missingId;
      }
      // Any exception from DialogButtonBinding.bind leaves this method before bottomSection is
      // looked up, so failures surface top first.
      DialogButtonBinding binding_topSection = DialogButtonBinding.bind(topSection);

      id = ResourceIds2.bottomSection;
      View bottomSection = ViewBindings.findChildViewById(rootView, id);
      if (bottomSection == null) {
        break missingId;
      }
      PagedListBinding binding_bottomSection = PagedListBinding.bind(bottomSection);

      // getRoot returns this FrameLayout, not the roots of the two nested bindings.
      return new PairedIncludeBinding((FrameLayout) rootView, binding_topSection,
          binding_bottomSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
