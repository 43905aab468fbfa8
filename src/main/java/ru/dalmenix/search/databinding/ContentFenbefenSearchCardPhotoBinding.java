/*
 * Binds the card photo layout: a FrameLayout root with a MaterialCardView named adUserMarker and
 * the tivImage ImageView. Both children must be present. bind looks them up in that order and
 * throws naming the first absent one; inflate simply creates the tree and defers to bind.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.dalmenix.search.R;

public final class ContentFenbefenSearchCardPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView adUserMarker;

  @NonNull
  public final ImageView tivImage;

  private ContentFenbefenSearchCardPhotoBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView adUserMarker, @NonNull ImageView tivImage) {
    this.rootView = rootView;
    this.adUserMarker = adUserMarker;
    this.tivImage = tivImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFenbefenSearchCardPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFenbefenSearchCardPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_fenbefen_search_card_photo, parent, false);
    // Attaching happens only here, and once, so a null parent with attachToParent true fails with
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFenbefenSearchCardPhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump to the shared error path with id still set.
    missingId: {
      id = R.id.adUserMarker;
      MaterialCardView adUserMarker = ViewBindings.findChildViewById(rootView, id);
      if (adUserMarker == null) {
        break missingId;
      }

      id = R.id.tivImage;
      ImageView tivImage = ViewBindings.findChildViewById(rootView, id);
      if (tivImage == null) {
        break missingId;
      }

      // Reached only if both children were found; a root that is not a FrameLayout makes the cast
      // throw.
      return new ContentFenbefenSearchCardPhotoBinding((FrameLayout) rootView, adUserMarker,
          tivImage);
    }
    // For example, a layout without tivImage leaves id equal to R.id.tivImage, and its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
