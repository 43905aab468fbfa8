/*
 * Gives typed, non-null references to the tab layout and view pager inside the
 * tab_layout_view_pager tree. Both inflate overloads build the tree and pass its root to bind.
 * bind finds both children and throws on the first one it cannot find. The ids are snake_case,
 * tab_layout and view_pager, while the fields use camelCase.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborLRCTabLayout;

public final class TabLayoutViewPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TaborLRCTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private. Both children have been checked non-null by bind before this runs.
   */
  private TabLayoutViewPagerBinding(@NonNull LinearLayout rootView,
      @NonNull TaborLRCTabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabLayoutViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabLayoutViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. When attachToParent is true, a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.tab_layout_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabLayoutViewPagerBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to the error below with the id of the missing view.
    int id;
    // tab_layout is checked first, so if both views are missing the message names tab_layout.
    missingId: {
      id = R.id.tab_layout;
      TaborLRCTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new TabLayoutViewPagerBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
    // Yields a name such as package:id/view_pager for the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
