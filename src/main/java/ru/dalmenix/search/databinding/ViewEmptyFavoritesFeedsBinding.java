/*
 * Binds the view_empty_favorites_feeds layout: a LinearLayout root holding one
 * IllImageWithCaptionsView that callers reach through a field. Both inflate overloads end in bind,
 * which looks that child up by id and throws a NullPointerException naming the id if it is absent.
 * As a result, an instance always holds a non-null child.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.IllImageWithCaptionsView;

public final class ViewEmptyFavoritesFeedsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IllImageWithCaptionsView illImageWithCaptionsView;

  private ViewEmptyFavoritesFeedsBinding(@NonNull LinearLayout rootView,
      @NonNull IllImageWithCaptionsView illImageWithCaptionsView) {
    this.rootView = rootView;
    this.illImageWithCaptionsView = illImageWithCaptionsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyFavoritesFeedsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller attaches getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyFavoritesFeedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here, so the flag below alone decides whether the root is added to
    // parent.
    View root = inflater.inflate(R.layout.view_empty_favorites_feeds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyFavoritesFeedsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.illImageWithCaptionsView;
      IllImageWithCaptionsView illImageWithCaptionsView =
          ViewBindings.findChildViewById(rootView, id);
      if (illImageWithCaptionsView == null) {
        break missingId;
      }

      // Throws ClassCastException when the given root is not a LinearLayout.
      return new ViewEmptyFavoritesFeedsBinding((LinearLayout) rootView, illImageWithCaptionsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
