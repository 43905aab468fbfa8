/*
 * Wraps the layout fragment_calls_pager, which has a FrameLayout root, in typed references to five
 * children: an illustration view, a ConstraintLayout, a progress widget, a ViewPager and a button.
 * inflate builds the tree and hands its root to bind. bind looks the children up by ID in field
 * order and throws a NullPointerException naming the first one absent. Otherwise it passes them to
 * the private constructor. Every field is final, so a binding keeps pointing at the views of the
 * tree it was built from.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.IllImageWithCaptionsView;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class FragmentCallsPagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IllImageWithCaptionsView illImage;

  /**
   * Held as a ConstraintLayout, so bind requires the view with this ID to be one.
   */
  @NonNull
  public final ConstraintLayout noVipLayout;

  @NonNull
  public final PopProgressWidget progressWidget;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final PrimaryButtonL vipButton;

  /**
   * Private; only bind calls it, and only after every lookup has succeeded.
   */
  private FragmentCallsPagerBinding(@NonNull FrameLayout rootView,
      @NonNull IllImageWithCaptionsView illImage, @NonNull ConstraintLayout noVipLayout,
      @NonNull PopProgressWidget progressWidget, @NonNull ViewPager viewPager,
      @NonNull PrimaryButtonL vipButton) {
    this.rootView = rootView;
    this.illImage = illImage;
    this.noVipLayout = noVipLayout;
    this.progressWidget = progressWidget;
    this.viewPager = viewPager;
    this.vipButton = vipButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallsPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallsPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root and lets parent supply only layout params.
    View root = inflater.inflate(R.layout.fragment_calls_pager, parent, false);
    // attachToParent set to true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallsPagerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Setting id before each search means a break leaves id naming the failed view. Example: if
    // illImage and noVipLayout are found but progressWidget is not, the message names
    // progressWidget's resource, and viewPager and vipButton are never searched.
    missingId: {
      id = R.id.illImage;
      // Searches only below the root; the result is cast to the declared type, so a mismatched
      // view class throws ClassCastException.
      IllImageWithCaptionsView illImage = ViewBindings.findChildViewById(rootView, id);
      if (illImage == null) {
        break missingId;
      }

      id = R.id.noVipLayout;
      ConstraintLayout noVipLayout = ViewBindings.findChildViewById(rootView, id);
      if (noVipLayout == null) {
        break missingId;
      }

      id = R.id.progressWidget;
      PopProgressWidget progressWidget = ViewBindings.findChildViewById(rootView, id);
      if (progressWidget == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.vipButton;
      PrimaryButtonL vipButton = ViewBindings.findChildViewById(rootView, id);
      if (vipButton == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new FragmentCallsPagerBinding((FrameLayout) rootView, illImage, noVipLayout,
          progressWidget, viewPager, vipButton);
    }
    // Converts the failed ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
