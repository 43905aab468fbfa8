/*
 * Binds uploading_photos_activity, a FrameLayout root holding a TextView sent_bytes_text and an
 * UploadingProgressBar sent_progress. inflate builds the tree and calls bind, which finds both
 * children in a fixed order. It then returns a holder with the root and both views, or throws
 * naming the first id it could not find. Callers reach the children through the public final
 * fields and the root through getRoot.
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

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.uplaod_photos.UploadingProgressBar;

public final class UploadingPhotosActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView sentBytesText;

  @NonNull
  public final UploadingProgressBar sentProgress;

  private UploadingPhotosActivityBinding(@NonNull FrameLayout rootView,
      @NonNull TextView sentBytesText, @NonNull UploadingProgressBar sentProgress) {
    this.rootView = rootView;
    this.sentBytesText = sentBytesText;
    this.sentProgress = sentProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadingPhotosActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadingPhotosActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.uploading_photos_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadingPhotosActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // findChildViewById is generic, so a view with this id that is not a TextView fails with
      // ClassCastException here instead of giving null.
      TextView sentBytesText = ViewBindings.findChildViewById(rootView, R.id.sent_bytes_text);
      if (sentBytesText == null) {
        id = R.id.sent_bytes_text;
        break missingId;
      }
      UploadingProgressBar sentProgress = ViewBindings.findChildViewById(rootView, R.id.sent_progress);
      if (sentProgress == null) {
        id = R.id.sent_progress;
        break missingId;
      }
      // This line is reached only after both lookups succeed, so neither field of the holder can
      // be null.
      return new UploadingPhotosActivityBinding((FrameLayout) rootView, sentBytesText, sentProgress);
    }
    // getResourceName turns the int id into its full package:type/entry name. For example, if
    // sent_bytes_text is found but sent_progress is not, id holds sent_progress and the message
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
