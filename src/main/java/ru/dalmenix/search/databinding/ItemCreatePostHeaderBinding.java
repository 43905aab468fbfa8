/*
 * Wraps the item_create_post_header layout, whose root is a LinearLayout, and exposes the
 * tvDescription and tvWhy text views as final fields. Callers either inflate the layout through
 * one of the inflate overloads, both of which end in bind, or pass an already inflated view
 * straight to bind. bind looks up each child once, so the fields stay fixed for the life of the
 * binding.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class ItemCreatePostHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final TextView tvWhy;

  private ItemCreatePostHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvDescription, @NonNull TextView tvWhy) {
    this.rootView = rootView;
    this.tvDescription = tvDescription;
    this.tvWhy = tvWhy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreatePostHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout parameters are not resolved against any container and
    // the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreatePostHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout parameters apply, and attaching is left to the next
    // step. If attachToParent is true but parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_create_post_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreatePostHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvWhy;
      TextView tvWhy = ViewBindings.findChildViewById(rootView, id);
      if (tvWhy == null) {
        break missingId;
      }

      return new ItemCreatePostHeaderBinding((LinearLayout) rootView, tvDescription, tvWhy);
    }
    // Reached only by a break, when id holds the first view that is missing. For example, if
    // tvDescription was found but tvWhy was not, the message names tvWhy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
