/*
 * Wraps the service-buy layout, whose only required child is serviceFragmentContentFrame under a
 * FrameLayout root. Because there is only one lookup, bind checks it directly instead of using a
 * labelled block, throwing with the id's resource name when the frame is absent.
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

public final class ActivityServiceBuyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout serviceFragmentContentFrame;

  private ActivityServiceBuyBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout serviceFragmentContentFrame) {
    this.rootView = rootView;
    this.serviceFragmentContentFrame = serviceFragmentContentFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attachment; parent, if given, supplies only layout params, and it must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_service_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceBuyBinding bind(@NonNull View rootView) {
    // The view is looked up under R.id.service_fragment_content_frame; the field name is that id
    // in camel case.
    int id = R.id.service_fragment_content_frame;
    FrameLayout serviceFragmentContentFrame = ViewBindings.findChildViewById(rootView, id);
    if (serviceFragmentContentFrame == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast applies to rootView itself, not to the frame found above, so the root must be a
    // FrameLayout as well.
    return new ActivityServiceBuyBinding((FrameLayout) rootView, serviceFragmentContentFrame);
  }
}
