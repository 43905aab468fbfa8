/*
 * Wraps the search options dialog layout, exposing a TaborDoubleSeekBar, save and cancel buttons,
 * and the container vgButtons. Callers use inflate or bind; inflate builds the view tree and
 * delegates to bind. bind looks up ageSeekBar, bwSave, tvCancel and vgButtons in that order and
 * throws a NullPointerException naming the first absent id. Once built, the binding's fields never
 * change, as all are final.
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

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.OutlinedButtonXS;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonXS;
import ru.dalmenix.search2.widgets.TaborDoubleSeekBar;

/**
 * Binding for fragment_fenbefen_search_options_dialog. The root and vgButtons are both
 * LinearLayout. vgButtons is found by id, while the root is the view passed to bind.
 */
public final class FragmentFenbefenSearchOptionsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TaborDoubleSeekBar ageSeekBar;

  @NonNull
  public final PrimaryButtonXS bwSave;

  @NonNull
  public final OutlinedButtonXS tvCancel;

  @NonNull
  public final LinearLayout vgButtons;

  private FragmentFenbefenSearchOptionsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TaborDoubleSeekBar ageSeekBar, @NonNull PrimaryButtonXS bwSave,
      @NonNull OutlinedButtonXS tvCancel, @NonNull LinearLayout vgButtons) {
    this.rootView = rootView;
    this.ageSeekBar = ageSeekBar;
    this.bwSave = bwSave;
    this.tvCancel = tvCancel;
    this.vgButtons = vgButtons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with a null parent and no attaching, so the returned
   * root carries no parent-derived layout params.
   */
  @NonNull
  public static FragmentFenbefenSearchOptionsDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFenbefenSearchOptionsDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the view is added below with addView, which requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_fenbefen_search_options_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFenbefenSearchOptionsDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.ageSeekBar;
      TaborDoubleSeekBar ageSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (ageSeekBar == null) {
        break missingId;
      }

      id = R.id.bwSave;
      PrimaryButtonXS bwSave = ViewBindings.findChildViewById(rootView, id);
      if (bwSave == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      OutlinedButtonXS tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.vgButtons;
      // vgButtons must be found beneath rootView. findChildViewById searches the root's children
      // rather than the root itself, so giving this id to the root element would not satisfy the
      // lookup.
      LinearLayout vgButtons = ViewBindings.findChildViewById(rootView, id);
      if (vgButtons == null) {
        break missingId;
      }

      // The cast to LinearLayout follows the four successful lookups. A root of another class
      // throws ClassCastException here.
      return new FragmentFenbefenSearchOptionsDialogBinding((LinearLayout) rootView, ageSeekBar,
          bwSave, tvCancel, vgButtons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
