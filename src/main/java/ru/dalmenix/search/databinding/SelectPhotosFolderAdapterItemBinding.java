/*
 * Wraps one row of the select_photos_folder_adapter_item layout, holding its count text,
 * first-photo image and name text next to the LinearLayout root. inflate creates the row and calls
 * bind. bind checks the three ids in a fixed order and throws on the first one absent, so any
 * binding it returns has all three views.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class SelectPhotosFolderAdapterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ImageView firstPhotoImageView;

  @NonNull
  public final TextView nameText;

  private SelectPhotosFolderAdapterItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView countText, @NonNull ImageView firstPhotoImageView,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.countText = countText;
    this.firstPhotoImageView = firstPhotoImageView;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPhotosFolderAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout_ attributes on the row's root are not applied. For a row that a
    // list adds itself, the three-argument form with the list as parent and attachToParent false
    // keeps those attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPhotosFolderAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_photos_folder_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPhotosFolderAdapterItemBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Each lookup first stores its id in id, so a break leaves id naming the view that was
    // missing. For example, if first_photo_image_view is absent, name_text is never looked up and
    // the message names first_photo_image_view.
    missingId: {
      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.first_photo_image_view;
      ImageView firstPhotoImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstPhotoImageView == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new SelectPhotosFolderAdapterItemBinding((LinearLayout) rootView, countText,
          firstPhotoImageView, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
