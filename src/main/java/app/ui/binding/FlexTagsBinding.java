/*
 * Binds an already inflated FrameWidget root that contains a flex_tags FlexboxLayout. This class
 * offers bind but no inflate method, so callers must supply the view tree themselves. Only
 * flex_tags is looked up.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.FrameWidget;

public final class FlexTagsBinding implements ViewBinding {
  @NonNull
  private final FrameWidget root;

  @NonNull
  public final FlexboxLayout tags;

  @NonNull
  public final FrameWidget frame;

  private FlexTagsBinding(@NonNull FrameWidget root, @NonNull FlexboxLayout tags,
      @NonNull FrameWidget frame) {
    this.root = root;
    this.tags = tags;
    this.frame = frame;
  }

  @Override
  @NonNull
  public FrameWidget getRoot() {
    return root;
  }

  @NonNull
  public static FlexTagsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // flex_tags is the only lookup here, so it is the only id the exception can report.
      id = ResourceIds2.flex_tags;
      FlexboxLayout tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      // frame is the root itself rather than a child, so it needs no lookup and cannot reach the
      // missing-id path. A root that is not a FrameWidget throws ClassCastException here.
      FrameWidget frame = (FrameWidget) rootView;

      // root and frame both hold the same object.
      return new FlexTagsBinding((FrameWidget) rootView, tags, frame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
