/*
 * Wraps item_my_feed_header, whose whole layout is a single TextView, so bind needs no child
 * lookups and just casts the root.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.dalmenix.search.R;

public final class ItemMyFeedHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemMyFeedHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyFeedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyFeedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the TextView itself rather than the parent, which is what bind casts.
    View root = inflater.inflate(R.layout.item_my_feed_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyFeedHeaderBinding bind(@NonNull View rootView) {
    // Annotations are not enforced at run time, so a null root is rejected explicitly with a named
    // exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a TextView, or this cast throws ClassCastException.
    TextView textView = (TextView) rootView;
    return new ItemMyFeedHeaderBinding(textView);
  }
}
