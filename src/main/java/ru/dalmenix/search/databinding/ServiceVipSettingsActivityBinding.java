/*
 * Binds the service_vip_settings_activity layout: inflate creates a FrameLayout root, and bind
 * looks up the inner service_content_view FrameLayout by id.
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

public final class ServiceVipSettingsActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout serviceContentView;

  private ServiceVipSettingsActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout serviceContentView) {
    this.rootView = rootView;
    this.serviceContentView = serviceContentView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the outer frame, whereas serviceContentView is the inner frame that bind located by
    // id.
    return rootView;
  }

  @NonNull
  public static ServiceVipSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent, so the root's layout_ attributes
    // are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceVipSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.service_vip_settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceVipSettingsActivityBinding bind(@NonNull View rootView) {
    int id = R.id.service_content_view;
    FrameLayout serviceContentView = ViewBindings.findChildViewById(rootView, id);
    // Thrown as NullPointerException with the resource name, ending for example in
    // id/service_content_view, so the crash names the missing view.
    if (serviceContentView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ServiceVipSettingsActivityBinding((FrameLayout) rootView, serviceContentView);
  }
}
