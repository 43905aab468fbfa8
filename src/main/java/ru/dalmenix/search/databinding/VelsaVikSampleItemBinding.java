/*
 * Binds the profile_day_sample_item layout: a FrameLayout root with an ImageView, a nested
 * FrameLayout and a TextView. The field velsaVikIcon is filled from the profile_day_icon id, so
 * the Java names and the layout names differ, and lookups must use the R.id values shown in bind.
 * inflate creates the tree and hands it to bind, which throws on the first missing id.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class VelsaVikSampleItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView velsaVikIcon;

  @NonNull
  public final FrameLayout statusFrame;

  @NonNull
  public final TextView statusText;

  private VelsaVikSampleItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView velsaVikIcon, @NonNull FrameLayout statusFrame,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.velsaVikIcon = velsaVikIcon;
    this.statusFrame = statusFrame;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VelsaVikSampleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VelsaVikSampleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.profile_day_sample_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VelsaVikSampleItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view left in id.
    int id;
    missingId: {
      // A missing icon is reported under profile_day_icon, the layout's id, not under the field
      // name.
      id = R.id.profile_day_icon;
      ImageView velsaVikIcon = ViewBindings.findChildViewById(rootView, id);
      if (velsaVikIcon == null) {
        break missingId;
      }

      id = R.id.status_frame;
      FrameLayout statusFrame = ViewBindings.findChildViewById(rootView, id);
      if (statusFrame == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new VelsaVikSampleItemBinding((FrameLayout) rootView, velsaVikIcon, statusFrame,
          statusText);
    }
    // The status_frame and status_text lookups are skipped whenever the icon check fails, so only
    // one id is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
