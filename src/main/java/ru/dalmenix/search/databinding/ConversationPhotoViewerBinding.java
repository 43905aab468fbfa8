/*
 * Binds the single-photo layout, a FrameLayout root holding a loading animation widget and a
 * SubsamplingScaleImageView. bind finds the animation first and the image second and throws,
 * naming whichever is missing first, so a built instance always has both. inflate creates the tree
 * detached and then passes it to bind.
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

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.LoadingAniWidget;

/**
 * Fields are final and public, so callers use the views directly but cannot swap them after
 * binding.
 */
public final class ConversationPhotoViewerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingAniWidget photoAnimation;

  @NonNull
  public final SubsamplingScaleImageView photoImage;

  private ConversationPhotoViewerBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingAniWidget photoAnimation, @NonNull SubsamplingScaleImageView photoImage) {
    this.rootView = rootView;
    this.photoAnimation = photoAnimation;
    this.photoImage = photoImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationPhotoViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationPhotoViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false still lets the inflater build layout parameters
    // that match the parent's type.
    View root = inflater.inflate(R.layout.conversation_photo_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationPhotoViewerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.photo_animation;
      LoadingAniWidget photoAnimation = ViewBindings.findChildViewById(rootView, id);
      if (photoAnimation == null) {
        break missingId;
      }

      id = R.id.photo_image;
      SubsamplingScaleImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups, so a missing child is reported before a
      // wrong root type would be.
      return new ConversationPhotoViewerBinding((FrameLayout) rootView, photoAnimation, photoImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
