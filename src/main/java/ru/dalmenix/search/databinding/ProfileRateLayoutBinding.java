/*
 * Binds the profile_rate_layout view tree: a FrameLayout root holding a PrimaryButtonM and a rate
 * TextView, both required. inflate builds the tree and delegates to bind, which finds the two
 * children by id and throws on the first absent one. A returned binding therefore always has both
 * fields set.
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
import ru.dalmenix.search2.core_ui.components.PrimaryButtonM;

public final class ProfileRateLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PrimaryButtonM profileUpBtn;

  @NonNull
  public final TextView rateText;

  private ProfileRateLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull PrimaryButtonM profileUpBtn, @NonNull TextView rateText) {
    this.rootView = rootView;
    this.profileUpBtn = profileUpBtn;
    this.rateText = rateText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileRateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileRateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, so the flag needs a real container.
    View root = inflater.inflate(R.layout.profile_rate_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileRateLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view left in id.
    int id;
    missingId: {
      // If the button is missing, the check stops here and rate_text is never looked up, so the
      // message names profile_up_btn.
      id = R.id.profile_up_btn;
      PrimaryButtonM profileUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileUpBtn == null) {
        break missingId;
      }

      id = R.id.rate_text;
      TextView rateText = ViewBindings.findChildViewById(rootView, id);
      if (rateText == null) {
        break missingId;
      }

      // Only two children are needed, but the root must still be a FrameLayout or the cast throws.
      return new ProfileRateLayoutBinding((FrameLayout) rootView, profileUpBtn, rateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
