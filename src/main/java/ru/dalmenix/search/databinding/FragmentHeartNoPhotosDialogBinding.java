/*
 * Inflates the fragment_heart_no_photos_dialog layout and exposes its root LinearLayout, the
 * add-photos button and the message text. bind looks both children up by id and throws on the
 * first one absent, so a returned binding holds both views.
 */
package ru.dalmenix.search.databinding;

import ru.dalmenix.search.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.dalmenix.search2.presentation.ui.components.PrimaryButtonM;


import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHeartNoPhotosDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final PrimaryButtonM bwAddPhotos;

  public final TextView messageTextView;

  private FragmentHeartNoPhotosDialogBinding(LinearLayout rootView,
      PrimaryButtonM bwAddPhotos, TextView messageTextView) {
    this.rootView = rootView;
    this.bwAddPhotos = bwAddPhotos;
    this.messageTextView = messageTextView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentHeartNoPhotosDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHeartNoPhotosDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the view is added to it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_heart_no_photos_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHeartNoPhotosDialogBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // bwAddPhotos is checked before messageTextView, so with both missing the message names
    // bwAddPhotos.
    missingId: {
      id = R.id.bwAddPhotos;
      PrimaryButtonM bwAddPhotos = ViewBindings.findChildViewById(rootView, id);
      if (bwAddPhotos == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentHeartNoPhotosDialogBinding((LinearLayout) rootView, bwAddPhotos,
          messageTextView);
    }
    // Converts the failing int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
