/*
 * Binds the photo_fullscreen_fragment layout: a FrameLayout root and five required children, among
 * them a SubsamplingScaleImageView and a LoadingAniWidget. Both inflate overloads funnel into
 * bind, which resolves the children in a fixed order and throws on the first missing one. Callers
 * therefore get either every field set or no instance at all. getRoot returns the same root view
 * the lookups were run against.
 */
package ru.dalmenix.search.databinding;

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

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.LoadingAniWidget;

public final class PhotoFullscreenFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingAniWidget photoFullscreenAnimation;

  @NonNull
  public final TextView photoFullscreenComments;

  @NonNull
  public final SubsamplingScaleImageView photoFullscreenImage;

  @NonNull
  public final TextView photoFullscreenRate;

  @NonNull
  public final TextView photoFullscreenVotes;

  private PhotoFullscreenFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingAniWidget photoFullscreenAnimation,
      @NonNull TextView photoFullscreenComments,
      @NonNull SubsamplingScaleImageView photoFullscreenImage,
      @NonNull TextView photoFullscreenRate, @NonNull TextView photoFullscreenVotes) {
    this.rootView = rootView;
    this.photoFullscreenAnimation = photoFullscreenAnimation;
    this.photoFullscreenComments = photoFullscreenComments;
    this.photoFullscreenImage = photoFullscreenImage;
    this.photoFullscreenRate = photoFullscreenRate;
    this.photoFullscreenVotes = photoFullscreenVotes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoFullscreenFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false leaves the new root without a parent and without parent-derived
    // layout params, so the caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoFullscreenFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but never attached here, which keeps one code path for
    // both flag values. The flag alone decides the addView call, and that call needs a non-null
    // parent when the flag is true.
    View root = inflater.inflate(R.layout.photo_fullscreen_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoFullscreenFragmentBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view left in id.
    int id;
    missingId: {
      // Lookups run in this order, so if both the animation and the image were absent the message
      // would name only photo_fullscreen_animation.
      id = R.id.photo_fullscreen_animation;
      LoadingAniWidget photoFullscreenAnimation = ViewBindings.findChildViewById(rootView, id);
      if (photoFullscreenAnimation == null) {
        break missingId;
      }

      id = R.id.photo_fullscreen_comments;
      TextView photoFullscreenComments = ViewBindings.findChildViewById(rootView, id);
      if (photoFullscreenComments == null) {
        break missingId;
      }

      id = R.id.photo_fullscreen_image;
      SubsamplingScaleImageView photoFullscreenImage = ViewBindings.findChildViewById(rootView, id);
      if (photoFullscreenImage == null) {
        break missingId;
      }

      id = R.id.photo_fullscreen_rate;
      TextView photoFullscreenRate = ViewBindings.findChildViewById(rootView, id);
      if (photoFullscreenRate == null) {
        break missingId;
      }

      id = R.id.photo_fullscreen_votes;
      TextView photoFullscreenVotes = ViewBindings.findChildViewById(rootView, id);
      if (photoFullscreenVotes == null) {
        break missingId;
      }

      // Every argument is non-null by the checks above; only the root cast can still fail, if the
      // layout's top element is not a FrameLayout.
      return new PhotoFullscreenFragmentBinding((FrameLayout) rootView, photoFullscreenAnimation,
          photoFullscreenComments, photoFullscreenImage, photoFullscreenRate, photoFullscreenVotes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
