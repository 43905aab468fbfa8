/*
 * Binds the tabor_lrc_tab_layout layout, a LinearLayout root with left, center and right sections,
 * each a container, a TextView tab and a TaborCounterView, plus one TaborSelectorView. inflate
 * builds the tree and passes its root to bind, which resolves all ten children by id in one pass
 * and either returns a binding with every field set or throws on the first absent id. The binding
 * holds the root and children as final references and exposes the root through getRoot.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborCounterView;
import ru.dalmenix.search2.widgets.TaborSelectorView;

public final class TaborLrcTabLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TaborCounterView centerCountTab;

  @NonNull
  public final FrameLayout centerLayout;

  @NonNull
  public final TextView centerTab;

  @NonNull
  public final TaborCounterView leftCountTab;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final TextView leftTab;

  @NonNull
  public final TaborCounterView rightCountTab;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView rightTab;

  @NonNull
  public final TaborSelectorView selectorView;

  /**
   * Ten child arguments, in the same order bind looks them up; the constructor does no checks of
   * its own and relies on bind having rejected nulls.
   */
  private TaborLrcTabLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TaborCounterView centerCountTab, @NonNull FrameLayout centerLayout,
      @NonNull TextView centerTab, @NonNull TaborCounterView leftCountTab,
      @NonNull LinearLayout leftLayout, @NonNull TextView leftTab,
      @NonNull TaborCounterView rightCountTab, @NonNull LinearLayout rightLayout,
      @NonNull TextView rightTab, @NonNull TaborSelectorView selectorView) {
    this.rootView = rootView;
    this.centerCountTab = centerCountTab;
    this.centerLayout = centerLayout;
    this.centerTab = centerTab;
    this.leftCountTab = leftCountTab;
    this.leftLayout = leftLayout;
    this.leftTab = leftTab;
    this.rightCountTab = rightCountTab;
    this.rightLayout = rightLayout;
    this.rightTab = rightTab;
    this.selectorView = selectorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaborLrcTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaborLrcTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag matters: with true, inflate would return parent instead of the layout root,
    // and bind would cast and search parent.
    View root = inflater.inflate(R.layout.tabor_lrc_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaborLrcTabLayoutBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // The ten lookups run center, left, right, then selector, each section as count tab,
    // container, text tab; this order decides which id is reported when several are missing.
    missingId: {
      id = R.id.center_count_tab;
      TaborCounterView centerCountTab = ViewBindings.findChildViewById(rootView, id);
      if (centerCountTab == null) {
        break missingId;
      }

      // centerLayout is a FrameLayout while leftLayout and rightLayout are LinearLayouts; the
      // element types in the layout must match these declarations, else a ClassCastException is
      // thrown at the assignment.
      id = R.id.center_layout;
      FrameLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.center_tab;
      TextView centerTab = ViewBindings.findChildViewById(rootView, id);
      if (centerTab == null) {
        break missingId;
      }

      id = R.id.left_count_tab;
      TaborCounterView leftCountTab = ViewBindings.findChildViewById(rootView, id);
      if (leftCountTab == null) {
        break missingId;
      }

      id = R.id.left_layout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.left_tab;
      TextView leftTab = ViewBindings.findChildViewById(rootView, id);
      if (leftTab == null) {
        break missingId;
      }

      id = R.id.right_count_tab;
      TaborCounterView rightCountTab = ViewBindings.findChildViewById(rootView, id);
      if (rightCountTab == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.right_tab;
      TextView rightTab = ViewBindings.findChildViewById(rootView, id);
      if (rightTab == null) {
        break missingId;
      }

      id = R.id.selector_view;
      TaborSelectorView selectorView = ViewBindings.findChildViewById(rootView, id);
      if (selectorView == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout.
      return new TaborLrcTabLayoutBinding((LinearLayout) rootView, centerCountTab, centerLayout,
          centerTab, leftCountTab, leftLayout, leftTab, rightCountTab, rightLayout, rightTab,
          selectorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with selector_view absent, all nine earlier lookups succeed, id holds
    // R.id.selector_view and the message ends with that entry name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
