/*
 * Wraps the user_profile_vip_block layout so callers reach its bought and not-bought layouts, info
 * button, photos text and settings button as typed fields. Both inflate overloads end in bind,
 * which looks up the five children by id in a fixed order. On the first one it cannot find, bind
 * throws a NullPointerException naming that id, so an instance is only built when all five are
 * present.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.OutlinedButtonXS;
import ru.dalmenix.search2.widgets.TaborActionButton;

public final class UserProfileVipBlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout boughtLayout;

  @NonNull
  public final OutlinedButtonXS infoButton;

  @NonNull
  public final LinearLayout notBoughtLayout;

  @NonNull
  public final TextView photosText;

  @NonNull
  public final TaborActionButton settingsButton;

  private UserProfileVipBlockBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout boughtLayout, @NonNull OutlinedButtonXS infoButton,
      @NonNull LinearLayout notBoughtLayout, @NonNull TextView photosText,
      @NonNull TaborActionButton settingsButton) {
    this.rootView = rootView;
    this.boughtLayout = boughtLayout;
    this.infoButton = infoButton;
    this.notBoughtLayout = notBoughtLayout;
    this.photosText = photosText;
    this.settingsButton = settingsButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileVipBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileVipBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params to the root, but attachToRoot stays false so the flag
    // below alone decides attachment. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.user_profile_vip_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileVipBlockBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error can name the missing view.
    int id;
    // The labeled block is a single failure exit: any break skips the constructor and lands on the
    // error, with id still holding the lookup that failed.
    missingId: {
      id = R.id.boughtLayout;
      LinearLayout boughtLayout = ViewBindings.findChildViewById(rootView, id);
      if (boughtLayout == null) {
        break missingId;
      }

      id = R.id.infoButton;
      OutlinedButtonXS infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.notBoughtLayout;
      LinearLayout notBoughtLayout = ViewBindings.findChildViewById(rootView, id);
      if (notBoughtLayout == null) {
        break missingId;
      }

      id = R.id.photosText;
      TextView photosText = ViewBindings.findChildViewById(rootView, id);
      if (photosText == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      TaborActionButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new UserProfileVipBlockBinding((FrameLayout) rootView, boughtLayout, infoButton,
          notBoughtLayout, photosText, settingsButton);
    }
    // Turns the numeric id into its resource name, so a missing infoButton is reported by name
    // rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
