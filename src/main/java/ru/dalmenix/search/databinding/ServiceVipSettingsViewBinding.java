/*
 * Wraps the service_vip_settings_view layout, whose root is itself a SwitcherWidget, so no child
 * lookup is needed. Both inflate overloads end in bind, which casts the given view and stores that
 * same object twice, as the private root and as the public switcherWidget field.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.SwitcherWidget;

/** The binding class for the service_vip_settings_view layout file. */
public final class ServiceVipSettingsViewBinding implements ViewBinding {
  @NonNull private final SwitcherWidget rootView;

  @NonNull public final SwitcherWidget switcherWidget;

  private ServiceVipSettingsViewBinding(@NonNull SwitcherWidget rootView,
      @NonNull SwitcherWidget switcherWidget) {
    this.rootView = rootView;
    this.switcherWidget = switcherWidget;
  }

  @Override
  @NonNull
  public SwitcherWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceVipSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceVipSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives layout params while keeping root as the inflated
    // SwitcherWidget; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.service_vip_settings_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceVipSettingsViewBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message "rootView". A view that is not a SwitcherWidget
    // fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    SwitcherWidget switcherWidget = (SwitcherWidget) rootView;

    return new ServiceVipSettingsViewBinding((SwitcherWidget) rootView, switcherWidget);
  }
}
