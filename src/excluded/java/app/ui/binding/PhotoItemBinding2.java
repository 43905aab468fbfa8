/*
 * Binds a layout rooted in a FrameLayout, either by inflating it first or by wrapping an existing
 * view. Two of its children are included sub-layouts, which are wrapped in their own bindings
 * during bind, so a failure inside them also surfaces from this call.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhotoItemBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootFrame;

  @NonNull
  public final ImageView photoView;

  /**
   * Nested bindings for included sub-layouts rather than raw views; their own fields reach into
   * those sub-layouts.
   */
  @NonNull
  public final FrameRootBinding headerInclude;

  @NonNull
  public final PopRootBinding footerInclude;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final TextView captionText;

  private PhotoItemBinding2(@NonNull FrameLayout rootFrame, @NonNull ImageView photoView,
      @NonNull FrameRootBinding headerInclude, @NonNull PopRootBinding footerInclude,
      @NonNull FrameLayout overlayFrame, @NonNull TextView captionText) {
    this.rootFrame = rootFrame;
    this.photoView = photoView;
    this.headerInclude = headerInclude;
    this.footerInclude = footerInclude;
    this.overlayFrame = overlayFrame;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootFrame;
  }

  @NonNull
  public static PhotoItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, which still generates layout params from parent when one is given,
    // then attaches by hand. When attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(c5.k.h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoItemBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = c5.i.i0;
      ImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = c5.i.e1;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups, so a view missing inside this include is
      // reported, through that binding's own exception, ahead of a missing overlayFrame or
      // captionText.
      FrameRootBinding binding_headerInclude = FrameRootBinding.bind(headerInclude);

      id = c5.i.O7;
      View footerInclude = ViewBindings.findChildViewById(rootView, id);
      if (footerInclude == null) {
        break missingId;
      }
      PopRootBinding binding_footerInclude = PopRootBinding.bind(footerInclude);

      id = c5.i.Eb;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = c5.i.Hf;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      return new PhotoItemBinding2((FrameLayout) rootView, photoView, binding_headerInclude,
          binding_footerInclude, overlayFrame, captionText);
    }
    // Reached only after a break; id holds the failed lookup, whose resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
