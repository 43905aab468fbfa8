/*
 * Binds the FrameLayout from LayoutRes2.loadingImageView, which holds a LoadingAniWidget, a
 * SubsamplingScaleImageView and three TextViews. inflate builds the root from that layout, adds it
 * to the parent only on request, and passes it to bind. bind fetches the five children by id and
 * either returns the object or throws on the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import resources.LayoutRes2;
import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.LoadingAniWidget;

public final class LoadingImageViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingAniWidget loadingWidget;

  @NonNull
  public final TextView firstText;

  /**
   * Typed as the library's SubsamplingScaleImageView, so the view found under scaleImageView must
   * be that class or a subclass.
   */
  @NonNull
  public final SubsamplingScaleImageView imageView;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  private LoadingImageViewBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingAniWidget loadingWidget, @NonNull TextView firstText,
      @NonNull SubsamplingScaleImageView imageView, @NonNull TextView secondText,
      @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.loadingWidget = loadingWidget;
    this.firstText = firstText;
    this.imageView = imageView;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is given to inflate only for layout params; attachToParent true with a null parent
   * fails in addView.
   */
  @NonNull
  public static LoadingImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.loadingImageView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws with the root already attached.
    return bind(root);
  }

  @NonNull
  public static LoadingImageViewBinding bind(@NonNull View rootView) {
    int id;
    // The order is loading widget, first text, image, second text, third text. id tracks the
    // current step, so if the image is missing, the message names scaleImageView and neither later
    // text is tried.
    missingId: {
      id = ResourceIds2.imageLoadingWidget;
      LoadingAniWidget loadingWidget = ViewBindings.findChildViewById(rootView, id);
      if (loadingWidget == null) {
        break missingId;
      }

      id = ResourceIds2.imageFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds2.scaleImageView;
      SubsamplingScaleImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds2.imageSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ResourceIds2.imageThirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      return new LoadingImageViewBinding((FrameLayout) rootView, loadingWidget, firstText, imageView,
          secondText, thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
