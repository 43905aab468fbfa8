/*
 * Binds the service_vip_clouds_settings_fragment layout: a ConstraintLayout root with an
 * auto-update switcher, a progress overlay frame, a progress widget, a subscription settings text
 * and a nested block bound through VipStateSettingsBinding. bind finds the first four views
 * directly, then finds the nested block's view and builds a child binding from it, so the whole
 * tree is reachable from one object. Any missing id among the five makes bind throw before a
 * binding is built.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.SwitcherWidget;

public final class ServiceVipCloudsSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitcherWidget autoUpdateView;

  @NonNull
  public final FrameLayout progressOverlay;

  @NonNull
  public final PopProgressWidget progressWidget;

  @NonNull
  public final TextView subscriptionSettingsTextView;

  /**
   * Holds a nested binding rather than a view, so the nested block's own views are reached through
   * it.
   */
  @NonNull
  public final VipStateSettingsBinding vipStateSettings;

  private ServiceVipCloudsSettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitcherWidget autoUpdateView, @NonNull FrameLayout progressOverlay,
      @NonNull PopProgressWidget progressWidget, @NonNull TextView subscriptionSettingsTextView,
      @NonNull VipStateSettingsBinding vipStateSettings) {
    this.rootView = rootView;
    this.autoUpdateView = autoUpdateView;
    this.progressOverlay = progressOverlay;
    this.progressWidget = progressWidget;
    this.subscriptionSettingsTextView = subscriptionSettingsTextView;
    this.vipStateSettings = vipStateSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceVipCloudsSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceVipCloudsSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params only; the view returned is the ConstraintLayout
    // that bind casts.
    View root = inflater.inflate(R.layout.service_vip_clouds_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceVipCloudsSettingsFragmentBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.autoUpdateView;
      SwitcherWidget autoUpdateView = ViewBindings.findChildViewById(rootView, id);
      if (autoUpdateView == null) {
        break missingId;
      }

      id = R.id.progressOverlay;
      FrameLayout progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.progressWidget;
      PopProgressWidget progressWidget = ViewBindings.findChildViewById(rootView, id);
      if (progressWidget == null) {
        break missingId;
      }

      id = R.id.subscriptionSettingsTextView;
      TextView subscriptionSettingsTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSettingsTextView == null) {
        break missingId;
      }

      // This view is found as a plain View because its own children are resolved by
      // VipStateSettingsBinding.bind, not here.
      id = R.id.vipStateSettings;
      View vipStateSettings = ViewBindings.findChildViewById(rootView, id);
      if (vipStateSettings == null) {
        break missingId;
      }
      // Checks inside the nested block happen in VipStateSettingsBinding.bind. Anything it throws
      // propagates from this line and skips the missingId message below.
      VipStateSettingsBinding binding_vipStateSettings = VipStateSettingsBinding.bind(vipStateSettings);

      return new ServiceVipCloudsSettingsFragmentBinding((ConstraintLayout) rootView,
          autoUpdateView, progressOverlay, progressWidget, subscriptionSettingsTextView,
          binding_vipStateSettings);
    }
    // For example, with progressWidget absent, id is R.id.progressWidget and the message ends in
    // id/progressWidget; subscriptionSettingsTextView and vipStateSettings were never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
