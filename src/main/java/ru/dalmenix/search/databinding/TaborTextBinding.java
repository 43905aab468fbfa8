/*
 * Binds the tabor_text layout, a FrameLayout root with bgLayout, image and text found beneath it.
 * inflate creates the view and defers to bind. bind looks up the three children in that order and
 * throws if any is missing, so every field of a returned instance is non-null.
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

public final class TaborTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bgLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  private TaborTextBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bgLayout,
      @NonNull ImageView image, @NonNull TextView text) {
    this.rootView = rootView;
    this.bgLayout = bgLayout;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaborTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaborTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, since attachToRoot is false. When
    // attachToParent is true, the view is added below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.tabor_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaborTextBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress. If bgLayout and image exist but text does not, id is
    // R.id.text when the block is left, and the message names that id.
    int id;
    // A null lookup breaks out of this labeled block and skips the return, so the throw after the
    // block runs only when a child is missing.
    missingId: {
      id = R.id.bgLayout;
      FrameLayout bgLayout = ViewBindings.findChildViewById(rootView, id);
      if (bgLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root view is not a FrameLayout.
      return new TaborTextBinding((FrameLayout) rootView, bgLayout, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
