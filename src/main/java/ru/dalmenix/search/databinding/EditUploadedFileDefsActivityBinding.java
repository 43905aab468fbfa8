/*
 * Binds the edit_uploaded_file_defs_activity layout, a LinearLayout root with a single required
 * RecyclerView with ID uploaded_file_defs_list. inflate builds the tree without attaching through
 * the inflater, and bind finds the list and wraps it with the root. A missing list ends in a
 * NullPointerException that names its ID.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class EditUploadedFileDefsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null once bind returns, since bind throws rather than construct a binding without it.
   */
  @NonNull
  public final RecyclerView uploadedFileDefsList;

  private EditUploadedFileDefsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView uploadedFileDefsList) {
    this.rootView = rootView;
    this.uploadedFileDefsList = uploadedFileDefsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditUploadedFileDefsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditUploadedFileDefsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater use the parent's layout params
    // while keeping the layout root as the returned view.
    View root = inflater.inflate(R.layout.edit_uploaded_file_defs_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditUploadedFileDefsActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.uploaded_file_defs_list;
      RecyclerView uploadedFileDefsList = ViewBindings.findChildViewById(rootView, id);
      if (uploadedFileDefsList == null) {
        break missingId;
      }

      return new EditUploadedFileDefsActivityBinding((LinearLayout) rootView, uploadedFileDefsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
