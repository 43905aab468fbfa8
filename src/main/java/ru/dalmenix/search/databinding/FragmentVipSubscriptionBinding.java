/*
 * Binds the fragment_vip_subscription layout, a FrameLayout root holding an error view, a
 * LinearLayout of items, a progress widget, a RecyclerView and a ComposeView subscribe button.
 * bind looks up the five ids below the root in field order and throws an exception naming the
 * first one it cannot find. inflate only creates the view tree and hands it to bind, so both paths
 * yield the same fully populated binding.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.IllImageWithCaptionsView;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class FragmentVipSubscriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IllImageWithCaptionsView errorLayout;

  /**
   * Typed only as LinearLayout; its children are not bound here, so the caller reaches them
   * through this view.
   */
  @NonNull
  public final LinearLayout itemsLayout;

  @NonNull
  public final PopProgressWidget progressWidget;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ComposeView subscribeButton;

  private FragmentVipSubscriptionBinding(@NonNull FrameLayout rootView,
      @NonNull IllImageWithCaptionsView errorLayout, @NonNull LinearLayout itemsLayout,
      @NonNull PopProgressWidget progressWidget, @NonNull RecyclerView recyclerView,
      @NonNull ComposeView subscribeButton) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.itemsLayout = itemsLayout;
    this.progressWidget = progressWidget;
    this.recyclerView = recyclerView;
    this.subscribeButton = subscribeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root detached, with no container layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; addView below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_vip_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipSubscriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.errorLayout;
      // Each typed lookup casts on assignment, so a view with the right id but another class
      // throws ClassCastException rather than the missing-view exception.
      IllImageWithCaptionsView errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      // Order matters for the message: if itemsLayout and subscribeButton are both absent, only
      // itemsLayout is reported, since the first null ends the lookups.
      id = R.id.itemsLayout;
      LinearLayout itemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemsLayout == null) {
        break missingId;
      }

      id = R.id.progressWidget;
      PopProgressWidget progressWidget = ViewBindings.findChildViewById(rootView, id);
      if (progressWidget == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.subscribeButton;
      // Last lookup; reaching it means the four views before it were all found.
      ComposeView subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout, checked by this cast only after all five children were
      // found.
      return new FragmentVipSubscriptionBinding((FrameLayout) rootView, errorLayout, itemsLayout,
          progressWidget, recyclerView, subscribeButton);
    }
    // id is the resource id of the failed lookup, turned into a full package:id/name string for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
