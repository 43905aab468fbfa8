/*
 * Binds uploading_photos_buttons_include, a LinearLayout root with three ImageButtons and one
 * Button. bind resolves capture_photo_button, odnoklassniki_button, select_photo_button and
 * vkontakte_button in that order and stops at the first absent one. The holder it builds exposes
 * each as a final field. Either inflate overload, or bind on an already inflated root, yields the
 * same holder.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class UploadingPhotosButtonsIncludeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton capturePhotoButton;

  @NonNull
  public final ImageButton odnoklassnikiButton;

  /**
   * Unlike the three ImageButton fields, this one is typed Button, so select_photo_button must be
   * a Button or a subclass of it, or the lookup throws ClassCastException.
   */
  @NonNull
  public final Button selectPhotoButton;

  @NonNull
  public final ImageButton vkontakteButton;

  private UploadingPhotosButtonsIncludeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton capturePhotoButton, @NonNull ImageButton odnoklassnikiButton,
      @NonNull Button selectPhotoButton, @NonNull ImageButton vkontakteButton) {
    this.rootView = rootView;
    this.capturePhotoButton = capturePhotoButton;
    this.odnoklassnikiButton = odnoklassnikiButton;
    this.selectPhotoButton = selectPhotoButton;
    this.vkontakteButton = vkontakteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadingPhotosButtonsIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the returned root carries no parent layout params; the caller
    // gives them when adding getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadingPhotosButtonsIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached below rather than here, so the value handed to bind is always the
    // LinearLayout root and never the parent.
    View root = inflater.inflate(R.layout.uploading_photos_buttons_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadingPhotosButtonsIncludeBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // id is assigned just before every break, so it is always set when the code after the block
    // runs. The constructor is reached only after all four lookups succeed.
    missingId: {
      ImageButton capturePhotoButton = ViewBindings.findChildViewById(rootView, R.id.capture_photo_button);
      if (capturePhotoButton == null) {
        id = R.id.capture_photo_button;
        break missingId;
      }
      ImageButton odnoklassnikiButton = ViewBindings.findChildViewById(rootView, R.id.odnoklassniki_button);
      if (odnoklassnikiButton == null) {
        id = R.id.odnoklassniki_button;
        break missingId;
      }
      Button selectPhotoButton = ViewBindings.findChildViewById(rootView, R.id.select_photo_button);
      if (selectPhotoButton == null) {
        id = R.id.select_photo_button;
        break missingId;
      }
      ImageButton vkontakteButton = ViewBindings.findChildViewById(rootView, R.id.vkontakte_button);
      if (vkontakteButton == null) {
        id = R.id.vkontakte_button;
        break missingId;
      }
      return new UploadingPhotosButtonsIncludeBinding((LinearLayout) rootView, capturePhotoButton,
          odnoklassnikiButton, selectPhotoButton, vkontakteButton);
    }
    // Only the first gap is reported. If both odnoklassniki_button and vkontakte_button are
    // missing, the message names odnoklassniki_button because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
