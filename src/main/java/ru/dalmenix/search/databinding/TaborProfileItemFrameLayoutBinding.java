/*
 * Binds the tabor_profile_item_frame_layout layout: a FrameLayout root containing a plain View and
 * an inner FrameLayout, both located by id. bind resolves them once, in order, and either returns
 * a binding with both set or throws naming the first missing id; the inflate overloads only build
 * the tree before handing its root to bind.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class TaborProfileItemFrameLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View delimiterView;

  @NonNull
  public final FrameLayout taborProfileItemContentLayout;

  private TaborProfileItemFrameLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull View delimiterView, @NonNull FrameLayout taborProfileItemContentLayout) {
    this.rootView = rootView;
    this.delimiterView = delimiterView;
    this.taborProfileItemContentLayout = taborProfileItemContentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaborProfileItemFrameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaborProfileItemFrameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tabor_profile_item_frame_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaborProfileItemFrameLayoutBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.delimiterView;
      // Typed as View, so any view class under this id is accepted; only its absence fails.
      View delimiterView = ViewBindings.findChildViewById(rootView, id);
      if (delimiterView == null) {
        break missingId;
      }

      id = R.id.tabor_profile_item_content_layout;
      // The inner FrameLayout is a separate child from the root; if this lookup fails after
      // delimiterView succeeded, id holds the content layout's id for the message.
      FrameLayout taborProfileItemContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (taborProfileItemContentLayout == null) {
        break missingId;
      }

      return new TaborProfileItemFrameLayoutBinding((FrameLayout) rootView, delimiterView,
          taborProfileItemContentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource's full name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
