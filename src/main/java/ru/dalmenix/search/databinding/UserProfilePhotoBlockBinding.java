/*
 * Holds typed references to the add button and photo text of the user_profile_photo_block layout,
 * whose root must be a FrameLayout. Both inflate overloads inflate the layout without attaching
 * it, add it to the parent only when asked, and pass the root to bind. bind requires both ids
 * beneath the root, checks addButton before photosText, and throws NullPointerException naming the
 * first one missing.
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

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.OutlinedButtonXS;
import ru.dalmenix.search2.widgets.BBTextView;

public final class UserProfilePhotoBlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OutlinedButtonXS addButton;

  @NonNull
  public final BBTextView photosText;

  private UserProfilePhotoBlockBinding(@NonNull FrameLayout rootView,
      @NonNull OutlinedButtonXS addButton, @NonNull BBTextView photosText) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.photosText = photosText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfilePhotoBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfilePhotoBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value as the layout's root for bind, and the parent only supplies
    // layout params; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.user_profile_photo_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfilePhotoBlockBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.addButton;
      OutlinedButtonXS addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.photosText;
      BBTextView photosText = ViewBindings.findChildViewById(rootView, id);
      if (photosText == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after both children are found, so a wrong root type throws
      // ClassCastException.
      return new UserProfilePhotoBlockBinding((FrameLayout) rootView, addButton, photosText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
