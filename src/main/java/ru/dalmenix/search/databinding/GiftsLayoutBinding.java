/*
 * Binds the gifts_layout layout: a LinearLayout root with two required children, a FrameLayout
 * under add_gift_layout and a LinearLayout under the id layout, both looked up in bind.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class GiftsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout addGiftLayout;

  /**
   * Exposed as layout_2 although its id is layout; bind fills it from R.id.layout.
   */
  @NonNull
  public final LinearLayout layout_2;

  private GiftsLayoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout addGiftLayout,
      @NonNull LinearLayout layout_2) {
    this.rootView = rootView;
    this.addGiftLayout = addGiftLayout;
    this.layout_2 = layout_2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent supplies only layout params, and addView attaches afterwards when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.gifts_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run add_gift_layout then layout; whichever is first absent leaves its id in id for
    // the exception below.
    missingId: {
      id = R.id.add_gift_layout;
      FrameLayout addGiftLayout = ViewBindings.findChildViewById(rootView, id);
      if (addGiftLayout == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout_2 = ViewBindings.findChildViewById(rootView, id);
      if (layout_2 == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout comes last, after both children were found.
      return new GiftsLayoutBinding((LinearLayout) rootView, addGiftLayout, layout_2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
