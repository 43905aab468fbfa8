/*
 * Inflates or wraps the service_vip_settings_fragment layout and holds typed, final references to
 * its root LinearLayout, thirteen child views and one nested binding. Both inflate overloads end
 * in bind. bind looks up each required child by ID in a fixed order and calls the private
 * constructor only after every lookup has returned non-null. If any child is absent, lookup stops
 * there and an exception names that child's resource.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.SelectWidget;
import ru.dalmenix.search2.widgets.SwitcherWidget;
import ru.dalmenix.search2.widgets.TaborDoubleSeekBar;

/** The binding class for the service_vip_settings_fragment layout file. */
public final class ServiceVipSettingsFragmentBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed only through getRoot; bind casts whatever view
   * it receives to LinearLayout, so a root of another type fails there with ClassCastException.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final TaborDoubleSeekBar ageSeekBar;

  @NonNull public final SelectWidget countrySelect;

  @NonNull public final PrimaryButtonL extendServiceButton;

  @NonNull public final LinearLayout filterLayout;

  @NonNull public final SwitcherWidget filterView;

  @NonNull public final SelectWidget genderSelect;

  @NonNull public final SwitcherWidget hideView;

  @NonNull public final SwitcherWidget invisibleView;

  @NonNull public final SwitcherWidget otherFeaturesView;

  @NonNull public final SelectWidget photoSelect;

  @NonNull public final SwitcherWidget profileUpView;

  @NonNull public final SwitcherWidget fenbefenView;

  @NonNull public final TextView vipAutoUpdateSettingsTextView;

  /**
   * Nested binding built by VipStateSettingsBinding.bind from the child found under
   * R.id.vipStateSettings; the views inside that child are reached through this object, not
   * through fields of this class.
   */
  @NonNull public final VipStateSettingsBinding vipStateSettings;

  private ServiceVipSettingsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TaborDoubleSeekBar ageSeekBar, @NonNull SelectWidget countrySelect,
      @NonNull PrimaryButtonL extendServiceButton, @NonNull LinearLayout filterLayout,
      @NonNull SwitcherWidget filterView, @NonNull SelectWidget genderSelect,
      @NonNull SwitcherWidget hideView, @NonNull SwitcherWidget invisibleView,
      @NonNull SwitcherWidget otherFeaturesView, @NonNull SelectWidget photoSelect,
      @NonNull SwitcherWidget profileUpView, @NonNull SwitcherWidget fenbefenView,
      @NonNull TextView vipAutoUpdateSettingsTextView,
      @NonNull VipStateSettingsBinding vipStateSettings) {
    this.rootView = rootView;
    this.ageSeekBar = ageSeekBar;
    this.countrySelect = countrySelect;
    this.extendServiceButton = extendServiceButton;
    this.filterLayout = filterLayout;
    this.filterView = filterView;
    this.genderSelect = genderSelect;
    this.hideView = hideView;
    this.invisibleView = invisibleView;
    this.otherFeaturesView = otherFeaturesView;
    this.photoSelect = photoSelect;
    this.profileUpView = profileUpView;
    this.fenbefenView = fenbefenView;
    this.vipAutoUpdateSettingsTextView = vipAutoUpdateSettingsTextView;
    this.vipStateSettings = vipStateSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; the caller must
   * add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static ServiceVipSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceVipSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so inflate returns the layout's own root rather than
    // parent, and that root is what bind needs. parent is still passed so layout params come from
    // it. Attachment is then done by hand, which means attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.service_vip_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceVipSettingsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.age_seek_bar;
      TaborDoubleSeekBar ageSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (ageSeekBar == null) {
        break missingId;
      }

      id = R.id.country_select;
      SelectWidget countrySelect = ViewBindings.findChildViewById(rootView, id);
      if (countrySelect == null) {
        break missingId;
      }

      id = R.id.extend_service_button;
      PrimaryButtonL extendServiceButton = ViewBindings.findChildViewById(rootView, id);
      if (extendServiceButton == null) {
        break missingId;
      }

      id = R.id.filter_layout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.filterView;
      SwitcherWidget filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.gender_select;
      SelectWidget genderSelect = ViewBindings.findChildViewById(rootView, id);
      if (genderSelect == null) {
        break missingId;
      }

      id = R.id.hideView;
      SwitcherWidget hideView = ViewBindings.findChildViewById(rootView, id);
      if (hideView == null) {
        break missingId;
      }

      id = R.id.invisibleView;
      SwitcherWidget invisibleView = ViewBindings.findChildViewById(rootView, id);
      if (invisibleView == null) {
        break missingId;
      }

      id = R.id.otherFeaturesView;
      SwitcherWidget otherFeaturesView = ViewBindings.findChildViewById(rootView, id);
      if (otherFeaturesView == null) {
        break missingId;
      }

      id = R.id.photo_select;
      SelectWidget photoSelect = ViewBindings.findChildViewById(rootView, id);
      if (photoSelect == null) {
        break missingId;
      }

      id = R.id.profileUpView;
      SwitcherWidget profileUpView = ViewBindings.findChildViewById(rootView, id);
      if (profileUpView == null) {
        break missingId;
      }

      id = R.id.fenbefenView;
      SwitcherWidget fenbefenView = ViewBindings.findChildViewById(rootView, id);
      if (fenbefenView == null) {
        break missingId;
      }

      id = R.id.vipAutoUpdateSettingsTextView;
      TextView vipAutoUpdateSettingsTextView = ViewBindings.findChildViewById(rootView, id);
      if (vipAutoUpdateSettingsTextView == null) {
        break missingId;
      }

      id = R.id.vipStateSettings;
      // Fetched as a plain View because it is handed on to its own binding class; the null check
      // keeps VipStateSettingsBinding.bind from receiving null.
      View vipStateSettings = ViewBindings.findChildViewById(rootView, id);
      if (vipStateSettings == null) {
        break missingId;
      }
      VipStateSettingsBinding binding_vipStateSettings = VipStateSettingsBinding.bind(vipStateSettings);

      // The root cast comes only after all lookups succeed, so a missing child is reported before
      // a wrong root type would be.
      return new ServiceVipSettingsFragmentBinding((LinearLayout) rootView, ageSeekBar,
          countrySelect, extendServiceButton, filterLayout, filterView, genderSelect, hideView,
          invisibleView, otherFeaturesView, photoSelect, profileUpView, fenbefenView,
          vipAutoUpdateSettingsTextView, binding_vipStateSettings);
    }
    // Reached only by a break; getResourceName turns the numeric ID into its full resource name so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
