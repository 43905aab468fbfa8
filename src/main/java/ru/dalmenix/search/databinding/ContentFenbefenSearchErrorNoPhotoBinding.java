/*
 * Exposes the no-photo error layout's root LinearLayout and its add-photo button as typed fields.
 * Construction runs through bind, which looks the button up under the root and refuses to build
 * the object without it, so the field is never null once an instance exists.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;

/**
 * Holds the views of content_fenbefen_search_error_no_photo. The root must be a LinearLayout
 * containing bwOpenAddPhoto.
 */
public final class ContentFenbefenSearchErrorNoPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonL bwOpenAddPhoto;

  private ContentFenbefenSearchErrorNoPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonL bwOpenAddPhoto) {
    this.rootView = rootView;
    this.bwOpenAddPhoto = bwOpenAddPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFenbefenSearchErrorNoPhotoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The one-argument form inflates detached and without a parent, so the root's layout
    // parameters come from the layout alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFenbefenSearchErrorNoPhotoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_fenbefen_search_error_no_photo, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent in that case fails here with
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFenbefenSearchErrorNoPhotoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.bwOpenAddPhoto;
      PrimaryButtonL bwOpenAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (bwOpenAddPhoto == null) {
        break missingId;
      }

      // The unchecked cast relies on the layout's root being a LinearLayout; any other root raises
      // ClassCastException.
      return new ContentFenbefenSearchErrorNoPhotoBinding((LinearLayout) rootView, bwOpenAddPhoto
          );
    }
    // Reached only through the break, with id holding bwOpenAddPhoto's id, which is turned into
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
