/*
 * Binds two caption TextViews and an IllImageView from the view_ill_image_with_captions layout,
 * whose views are inflated directly into a parent the caller supplies. Because those views have no
 * root of their own, inflate attaches them to the parent and binds against the parent, which
 * getRoot then returns. bind looks up caption1TextView, caption2TextView and illImageView in that
 * order and throws on the first one that is absent.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.IllImageView;

public final class ViewIllImageWithCaptionsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView caption1TextView;

  @NonNull
  public final TextView caption2TextView;

  @NonNull
  public final IllImageView illImageView;

  private ViewIllImageWithCaptionsBinding(@NonNull View rootView,
      @NonNull TextView caption1TextView, @NonNull TextView caption2TextView,
      @NonNull IllImageView illImageView) {
    this.rootView = rootView;
    this.caption1TextView = caption1TextView;
    this.caption2TextView = caption2TextView;
    this.illImageView = illImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIllImageWithCaptionsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the views to parent, so they are then searched for under
    // parent.
    inflater.inflate(R.layout.view_ill_image_with_captions, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewIllImageWithCaptionsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error can name the missing view.
    int id;
    // Any break jumps to the error below with id left at the failed lookup, so no partial binding
    // is ever returned.
    missingId: {
      id = R.id.caption1TextView;
      TextView caption1TextView = ViewBindings.findChildViewById(rootView, id);
      if (caption1TextView == null) {
        break missingId;
      }

      id = R.id.caption2TextView;
      TextView caption2TextView = ViewBindings.findChildViewById(rootView, id);
      if (caption2TextView == null) {
        break missingId;
      }

      id = R.id.illImageView;
      IllImageView illImageView = ViewBindings.findChildViewById(rootView, id);
      if (illImageView == null) {
        break missingId;
      }

      // The root is stored uncast, so bind accepts whatever container holds the three ids.
      return new ViewIllImageWithCaptionsBinding(rootView, caption1TextView, caption2TextView,
          illImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
