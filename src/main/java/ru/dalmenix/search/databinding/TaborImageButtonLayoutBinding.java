/*
 * Binds the tabor_image_button_layout layout: a FrameLayout root with a LinearLayout, an ImageView
 * and a TextView found by id. Callers either inflate a fresh tree or pass an existing root to
 * bind; both paths end in bind, which resolves the three children in order and throws if one is
 * missing, so every field of a returned binding is non-null.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class TaborImageButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ImageView taborImageButtonImage;

  @NonNull
  public final TextView taborImageButtonText;

  private TaborImageButtonLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull ImageView taborImageButtonImage,
      @NonNull TextView taborImageButtonText) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.taborImageButtonImage = taborImageButtonImage;
    this.taborImageButtonText = taborImageButtonText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaborImageButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaborImageButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params; attachment, if asked, is done
    // separately by addView so the returned view is always the layout root that bind expects.
    View root = inflater.inflate(R.layout.tabor_image_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaborImageButtonLayoutBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // id is reassigned before each lookup, so on break it still identifies the view that failed;
    // e.g. if button_layout and tabor_image_button_text are both absent, only button_layout is
    // named.
    missingId: {
      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.tabor_image_button_image;
      ImageView taborImageButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (taborImageButtonImage == null) {
        break missingId;
      }

      id = R.id.tabor_image_button_text;
      TextView taborImageButtonText = ViewBindings.findChildViewById(rootView, id);
      if (taborImageButtonText == null) {
        break missingId;
      }

      return new TaborImageButtonLayoutBinding((FrameLayout) rootView, buttonLayout,
          taborImageButtonImage, taborImageButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the failed id into a package:type/entry name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
