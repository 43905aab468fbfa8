/*
 * Binds the edit_image_file_activity layout to six typed views under a LinearLayout root: a
 * TextInputWidget, a TextView, a RectSelectionImageView, two FrameLayouts and a Button. inflate
 * builds the tree and hands its root to bind. bind looks up each view in a fixed order and either
 * returns a binding with all six or throws for the first missing ID. The fields are final and set
 * only by the private constructor, so a binding never holds a partial set of views.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.uplaod_photos.RectSelectionImageView;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class EditImageFileActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputWidget descriptionText;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final RectSelectionImageView quadSelectionImageView;

  @NonNull
  public final FrameLayout rotateLeftView;

  @NonNull
  public final FrameLayout rotateRightView;

  @NonNull
  public final Button saveButton;

  private EditImageFileActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputWidget descriptionText, @NonNull TextView nextButton,
      @NonNull RectSelectionImageView quadSelectionImageView, @NonNull FrameLayout rotateLeftView,
      @NonNull FrameLayout rotateRightView, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.nextButton = nextButton;
    this.quadSelectionImageView = quadSelectionImageView;
    this.rotateLeftView = rotateLeftView;
    this.rotateRightView = rotateRightView;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditImageFileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditImageFileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root is added by addView rather than by the inflater, so
    // bind still receives the layout root. In that case, parent must be non-null.
    View root = inflater.inflate(R.layout.edit_image_file_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditImageFileActivityBinding bind(@NonNull View rootView) {
    // The last ID assigned before a break is the one reported. For example, a layout without both
    // rotate_right_view and save_button fails on rotate_right_view, the fifth lookup.
    int id;
    missingId: {
      id = R.id.description_text;
      TextInputWidget descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.quad_selection_image_view;
      RectSelectionImageView quadSelectionImageView = ViewBindings.findChildViewById(rootView, id);
      if (quadSelectionImageView == null) {
        break missingId;
      }

      id = R.id.rotate_left_view;
      FrameLayout rotateLeftView = ViewBindings.findChildViewById(rootView, id);
      if (rotateLeftView == null) {
        break missingId;
      }

      id = R.id.rotate_right_view;
      FrameLayout rotateRightView = ViewBindings.findChildViewById(rootView, id);
      if (rotateRightView == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the cast requires the root to be a
      // LinearLayout.
      return new EditImageFileActivityBinding((LinearLayout) rootView, descriptionText, nextButton,
          quadSelectionImageView, rotateLeftView, rotateRightView, saveButton);
    }
    // getResourceName gives the package-qualified entry name, so the message identifies the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
