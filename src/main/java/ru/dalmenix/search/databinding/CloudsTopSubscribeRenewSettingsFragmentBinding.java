/*
 * Binds the renew settings layout: a ConstraintLayout root holding the autoUpdateView
 * SwitcherWidget and an included subscription block. bind looks up both by id in that order and
 * wraps the block's root in CloudsTopSubscribeBlockBinding. It throws naming the first id it
 * cannot find. inflate only builds the tree and then calls bind.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.SwitcherWidget;

public final class CloudsTopSubscribeRenewSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitcherWidget autoUpdateView;

  @NonNull
  public final CloudsTopSubscribeBlockBinding subscribeBlockView;

  private CloudsTopSubscribeRenewSettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitcherWidget autoUpdateView,
      @NonNull CloudsTopSubscribeBlockBinding subscribeBlockView) {
    this.rootView = rootView;
    this.autoUpdateView = autoUpdateView;
    this.subscribeBlockView = subscribeBlockView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudsTopSubscribeRenewSettingsFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudsTopSubscribeRenewSettingsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.clouds_top_subscribe_renew_settings_fragment, parent, false);
    // A null parent with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudsTopSubscribeRenewSettingsFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it still names the view that was not found.
    missingId: {
      id = R.id.autoUpdateView;
      SwitcherWidget autoUpdateView = ViewBindings.findChildViewById(rootView, id);
      if (autoUpdateView == null) {
        break missingId;
      }

      id = R.id.subscribeBlockView;
      View subscribeBlockView = ViewBindings.findChildViewById(rootView, id);
      if (subscribeBlockView == null) {
        break missingId;
      }
      // subscribeBlockView becomes a nested binding rather than a plain View, matching the field
      // type.
      CloudsTopSubscribeBlockBinding binding_subscribeBlockView = CloudsTopSubscribeBlockBinding.bind(subscribeBlockView);

      return new CloudsTopSubscribeRenewSettingsFragmentBinding((ConstraintLayout) rootView,
          autoUpdateView, binding_subscribeBlockView);
    }
    // Only reached when a view is missing. The message carries the resource name; for example, it
    // ends in id/autoUpdateView when the switcher is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
