/*
 * Binds the fragment_vip_clouds_subscribe layout, a FrameLayout root with a ComposeView content
 * area and an IllImageWithCaptionsView error view. It uses the same R.id.content and
 * R.id.errorLayout ids as FragmentVipBenefitsBinding, which works because each lookup is limited
 * to the given root. inflate builds the tree and bind wraps it, throwing an exception when either
 * child is missing.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.IllImageWithCaptionsView;

public final class FragmentVipCloudsSubscribeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView content;

  @NonNull
  public final IllImageWithCaptionsView errorLayout;

  private FragmentVipCloudsSubscribeBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView content, @NonNull IllImageWithCaptionsView errorLayout) {
    this.rootView = rootView;
    this.content = content;
    this.errorLayout = errorLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipCloudsSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipCloudsSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_vip_clouds_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipCloudsSubscribeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content;
      // Only views below rootView are searched, and a view of a different class under this id
      // throws ClassCastException on assignment instead of returning null.
      ComposeView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      // content is checked first, so with both views absent the exception names content.
      IllImageWithCaptionsView errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      // Casting requires a FrameLayout root; any other root type throws ClassCastException.
      return new FragmentVipCloudsSubscribeBinding((FrameLayout) rootView, content, errorLayout);
    }
    // Reached only after a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
