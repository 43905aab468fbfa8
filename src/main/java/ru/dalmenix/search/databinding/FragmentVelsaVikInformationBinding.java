/*
 * Gives typed access to an information layout with a FrameLayout root and nine child views: six
 * TextViews, a PrimaryButtonL, a PrimaryButtonS and a PopProgressWidget. Both inflate methods
 * create the tree and route its root through bind, which can also wrap a tree inflated elsewhere.
 * bind searches the nine ids in field order and builds the holder only if each is found. Otherwise
 * the first missing id is named in a NullPointerException, so returned fields are never null.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonS;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class FragmentVelsaVikInformationBinding implements ViewBinding {
  /**
   * Returned by getRoot with its FrameLayout type instead of plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Public fields are final and set once by the private constructor; bind makes sure each is
   * non-null before that constructor runs.
   */
  @NonNull
  public final PrimaryButtonL enabledToggleButton;

  @NonNull
  public final TextView geoTargetText;

  @NonNull
  public final TextView impressionForAgeText;

  @NonNull
  public final TextView impressionForGenderText;

  @NonNull
  public final TextView informationEnabledText;

  @NonNull
  public final TextView madeImpressionsText;

  @NonNull
  public final PopProgressWidget progressView;

  @NonNull
  public final PrimaryButtonS prolongButton;

  @NonNull
  public final TextView remainingImpressionsText;

  private FragmentVelsaVikInformationBinding(@NonNull FrameLayout rootView,
      @NonNull PrimaryButtonL enabledToggleButton, @NonNull TextView geoTargetText,
      @NonNull TextView impressionForAgeText, @NonNull TextView impressionForGenderText,
      @NonNull TextView informationEnabledText, @NonNull TextView madeImpressionsText,
      @NonNull PopProgressWidget progressView, @NonNull PrimaryButtonS prolongButton,
      @NonNull TextView remainingImpressionsText) {
    this.rootView = rootView;
    this.enabledToggleButton = enabledToggleButton;
    this.geoTargetText = geoTargetText;
    this.impressionForAgeText = impressionForAgeText;
    this.impressionForGenderText = impressionForGenderText;
    this.informationEnabledText = informationEnabledText;
    this.madeImpressionsText = madeImpressionsText;
    this.progressView = progressView;
    this.prolongButton = prolongButton;
    this.remainingImpressionsText = remainingImpressionsText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVelsaVikInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent, so the root has no parent layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVelsaVikInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout root rather than parent. The addView below does the
    // attaching and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile_day_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVelsaVikInformationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if only remainingImpressionsText is absent, the first eight lookups pass, id ends
    // as R.id.remainingImpressionsText, and that resource's name is reported.
    missingId: {
      id = R.id.enabledToggleButton;
      PrimaryButtonL enabledToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (enabledToggleButton == null) {
        break missingId;
      }

      id = R.id.geoTargetText;
      TextView geoTargetText = ViewBindings.findChildViewById(rootView, id);
      if (geoTargetText == null) {
        break missingId;
      }

      id = R.id.impressionForAgeText;
      TextView impressionForAgeText = ViewBindings.findChildViewById(rootView, id);
      if (impressionForAgeText == null) {
        break missingId;
      }

      id = R.id.impressionForGenderText;
      TextView impressionForGenderText = ViewBindings.findChildViewById(rootView, id);
      if (impressionForGenderText == null) {
        break missingId;
      }

      id = R.id.informationEnabledText;
      TextView informationEnabledText = ViewBindings.findChildViewById(rootView, id);
      if (informationEnabledText == null) {
        break missingId;
      }

      id = R.id.madeImpressionsText;
      TextView madeImpressionsText = ViewBindings.findChildViewById(rootView, id);
      if (madeImpressionsText == null) {
        break missingId;
      }

      id = R.id.progressView;
      PopProgressWidget progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.prolongButton;
      PrimaryButtonS prolongButton = ViewBindings.findChildViewById(rootView, id);
      if (prolongButton == null) {
        break missingId;
      }

      id = R.id.remainingImpressionsText;
      TextView remainingImpressionsText = ViewBindings.findChildViewById(rootView, id);
      if (remainingImpressionsText == null) {
        break missingId;
      }

      // Reached only with all nine views found; the cast needs the layout root to be a FrameLayout
      // and throws ClassCastException otherwise.
      return new FragmentVelsaVikInformationBinding((FrameLayout) rootView, enabledToggleButton,
          geoTargetText, impressionForAgeText, impressionForGenderText, informationEnabledText,
          madeImpressionsText, progressView, prolongButton, remainingImpressionsText);
    }
    // getResourceName converts the leftover id into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
