/*
 * Binds the feed chip from item_feeds_chip, whose root is itself the only text view. tvText and
 * the root are therefore the same object.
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

public final class ItemFeedsChipBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvText;

  private ItemFeedsChipBinding(@NonNull TextView rootView, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedsChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedsChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_feeds_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedsChipBinding bind(@NonNull View rootView) {
    // No child lookups run here, so this explicit check is the only failure path for a missing
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Cast rather than a child search, so a root of any other view class fails with
    // ClassCastException. Text set through tvText changes the root directly.
    TextView tvText = (TextView) rootView;

    return new ItemFeedsChipBinding((TextView) rootView, tvText);
  }
}
