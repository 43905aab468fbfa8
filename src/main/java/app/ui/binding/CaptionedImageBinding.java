/*
 * Binds the captioned image layout. inflate creates it from LayoutRes2.captionedImageLayout and
 * passes the root to bind, which collects five required children into final fields: a captioned
 * image view, a LinearLayout container, a progress widget, a RecyclerView and a ComposeView. The
 * lookups run in a fixed order, and the first missing id aborts with a NullPointerException that
 * names it, so a returned binding always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutRes2;
import resources.ResourceIds2;

import ru.dalmenix.search2.widgets.IllImageWithCaptionsView;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class CaptionedImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final IllImageWithCaptionsView captionedImage;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final PopProgressWidget progressWidget;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ComposeView composeView;

  private CaptionedImageBinding(@NonNull FrameLayout root,
      @NonNull IllImageWithCaptionsView captionedImage, @NonNull LinearLayout container,
      @NonNull PopProgressWidget progressWidget, @NonNull RecyclerView recyclerView,
      @NonNull ComposeView composeView) {
    this.root = root;
    this.captionedImage = captionedImage;
    this.container = container;
    this.progressWidget = progressWidget;
    this.recyclerView = recyclerView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static CaptionedImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done in the next step, so bind
    // receives the layout root itself.
    View root = inflater.inflate(LayoutRes2.captionedImageLayout, parent, false);
    // A non-null parent is required when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptionedImageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    // id always holds the id of the lookup in progress, so breaking out leaves the missing one for
    // the error message.
    missingId: {
      id = ResourceIds2.captionedImage;
      IllImageWithCaptionsView captionedImage = ViewBindings.findChildViewById(rootView, id);
      if (captionedImage == null) {
        break missingId;
      }

      id = ResourceIds2.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The progress widget is found under captionedProgressWidget, not under the progressWidget
      // id that other layouts in this package use.
      id = ResourceIds2.captionedProgressWidget;
      PopProgressWidget progressWidget = ViewBindings.findChildViewById(rootView, id);
      if (progressWidget == null) {
        break missingId;
      }

      id = ResourceIds2.captionedImageRecycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds2.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast requires the root to be a
      // FrameLayout.
      return new CaptionedImageBinding((FrameLayout) rootView, captionedImage, container,
          progressWidget, recyclerView, composeView);
    }
    // Resolves the id that failed into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
