/*
 * Binds a FrameLayout-rooted layout to an IllImageWithCaptionsView, a PopProgressWidget and a
 * RecyclerView. inflate builds the tree from LayoutRes2.imageCaptionList, adds it to parent only
 * when asked, and hands it to bind. bind resolves the three children by id in that order and
 * throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutRes2;
import resources.ResourceIds2;

import ru.dalmenix.search2.widgets.IllImageWithCaptionsView;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class ImageCaptionListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IllImageWithCaptionsView captionImageView;

  @NonNull
  public final PopProgressWidget progressWidget;

  @NonNull
  public final RecyclerView recyclerView;

  private ImageCaptionListBinding(@NonNull FrameLayout rootView,
      @NonNull IllImageWithCaptionsView captionImageView, @NonNull PopProgressWidget progressWidget,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.captionImageView = captionImageView;
    this.progressWidget = progressWidget;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCaptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // without adding the view, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.imageCaptionList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws while the new root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ImageCaptionListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds2.captionImageView;
      // The generic lookup casts to the local's type, and a view with this id but another class
      // fails here with ClassCastException.
      IllImageWithCaptionsView captionImageView = ViewBindings.findChildViewById(rootView, id);
      if (captionImageView == null) {
        break missingId;
      }

      id = ResourceIds2.captionListProgressWidget;
      PopProgressWidget progressWidget = ViewBindings.findChildViewById(rootView, id);
      if (progressWidget == null) {
        break missingId;
      }

      id = ResourceIds2.captionListRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ImageCaptionListBinding((FrameLayout) rootView, captionImageView, progressWidget,
          recyclerView);
    }
    // getResourceName turns the numeric id left in id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
