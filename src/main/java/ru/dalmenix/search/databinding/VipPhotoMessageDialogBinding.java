/*
 * Binds vip_photo_message_dialog, a LinearLayout root holding a ButtonWidget add_photo_button, a
 * TaborImageButton buy_vip_button and a TextView text. inflate builds the tree and passes it to
 * bind, which looks the three children up in that order. It returns a holder with the root and all
 * three, or throws naming the first one missing.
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
import ru.dalmenix.search2.widgets.ButtonWidget;
import ru.dalmenix.search2.widgets.TaborImageButton;

public final class VipPhotoMessageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonWidget addPhotoButton;

  @NonNull
  public final TaborImageButton buyVipButton;

  /**
   * Read by the lookup of the id named text; that view must be a TextView or a subclass of it, or
   * the assignment throws ClassCastException.
   */
  @NonNull
  public final TextView text;

  private VipPhotoMessageDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonWidget addPhotoButton, @NonNull TaborImageButton buyVipButton,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.addPhotoButton = addPhotoButton;
    this.buyVipButton = buyVipButton;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipPhotoMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload gives the root no parent, so it carries no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipPhotoMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; it receives the root through addView below, which
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.vip_photo_message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipPhotoMessageDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // id gets a value just before each break, so it is always set after the block. Falling through
    // to the return means all three lookups found their views.
    missingId: {
      ButtonWidget addPhotoButton = ViewBindings.findChildViewById(rootView, R.id.add_photo_button);
      if (addPhotoButton == null) {
        id = R.id.add_photo_button;
        break missingId;
      }
      TaborImageButton buyVipButton = ViewBindings.findChildViewById(rootView, R.id.buy_vip_button);
      if (buyVipButton == null) {
        id = R.id.buy_vip_button;
        break missingId;
      }
      TextView text = ViewBindings.findChildViewById(rootView, R.id.text);
      if (text == null) {
        id = R.id.text;
        break missingId;
      }
      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new VipPhotoMessageDialogBinding((LinearLayout) rootView, addPhotoButton, buyVipButton,
          text);
    }
    // For example, if add_photo_button is present but buy_vip_button is not, id holds
    // buy_vip_button and the NPE names it; text is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
