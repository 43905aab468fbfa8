/*
 * Binds the edit_uploaded_file_defs_adapter_item layout, a LinearLayout root with eight required
 * child views: two LinearLayouts, five TextViews and a DynamicImageView. inflate builds one item
 * tree and passes its root to bind. bind checks the eight IDs in a fixed order and stops at the
 * first absent one, throwing NullPointerException that names it; otherwise it returns a binding
 * holding all of them. getRoot returns the same LinearLayout that bind received.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.DynamicImageView;

public final class EditUploadedFileDefsAdapterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * descriptionEditView and itemContent are both LinearLayouts found by ID inside the root, and
   * are separate from the root view returned by getRoot.
   */
  @NonNull
  public final LinearLayout descriptionEditView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView errorContainsText;

  @NonNull
  public final TextView errorMessageText;

  @NonNull
  public final LinearLayout itemContent;

  @NonNull
  public final TextView uploadedContainsText;

  @NonNull
  public final DynamicImageView uploadedImage;

  @NonNull
  public final TextView uploadedTargetText;

  private EditUploadedFileDefsAdapterItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout descriptionEditView, @NonNull TextView descriptionText,
      @NonNull TextView errorContainsText, @NonNull TextView errorMessageText,
      @NonNull LinearLayout itemContent, @NonNull TextView uploadedContainsText,
      @NonNull DynamicImageView uploadedImage, @NonNull TextView uploadedTargetText) {
    this.rootView = rootView;
    this.descriptionEditView = descriptionEditView;
    this.descriptionText = descriptionText;
    this.errorContainsText = errorContainsText;
    this.errorMessageText = errorMessageText;
    this.itemContent = itemContent;
    this.uploadedContainsText = uploadedContainsText;
    this.uploadedImage = uploadedImage;
    this.uploadedTargetText = uploadedTargetText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditUploadedFileDefsAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditUploadedFileDefsAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given, the inflater takes its layout params but does not attach. When
    // attachToParent is false, the returned item is left for the caller to add.
    View root = inflater.inflate(R.layout.edit_uploaded_file_defs_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditUploadedFileDefsAdapterItemBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the exception after the block can name it. For example, if
    // uploaded_image is absent, the first six lookups succeed, id holds uploaded_image at the
    // break, and uploaded_target_text is never checked.
    int id;
    missingId: {
      id = R.id.description_edit_view;
      LinearLayout descriptionEditView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEditView == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.error_contains_text;
      TextView errorContainsText = ViewBindings.findChildViewById(rootView, id);
      if (errorContainsText == null) {
        break missingId;
      }

      id = R.id.error_message_text;
      TextView errorMessageText = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageText == null) {
        break missingId;
      }

      id = R.id.item_content;
      LinearLayout itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.uploaded_contains_text;
      TextView uploadedContainsText = ViewBindings.findChildViewById(rootView, id);
      if (uploadedContainsText == null) {
        break missingId;
      }

      id = R.id.uploaded_image;
      DynamicImageView uploadedImage = ViewBindings.findChildViewById(rootView, id);
      if (uploadedImage == null) {
        break missingId;
      }

      id = R.id.uploaded_target_text;
      TextView uploadedTargetText = ViewBindings.findChildViewById(rootView, id);
      if (uploadedTargetText == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new EditUploadedFileDefsAdapterItemBinding((LinearLayout) rootView,
          descriptionEditView, descriptionText, errorContainsText, errorMessageText, itemContent,
          uploadedContainsText, uploadedImage, uploadedTargetText);
    }
    // Only reached through a break, so id always holds one of the eight IDs looked up above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
