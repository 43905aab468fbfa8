/*
 * Holds typed references to the views of fragment_theme_select_dialog: a LinearLayout root
 * containing a PrimaryButtonXS, a SelectWidget and an OutlinedButtonXS. Both inflate methods
 * create the layout and hand the root to bind. bind looks up the three children in a fixed order
 * and either returns a complete binding or throws an exception naming the first id it could not
 * find.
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
import ru.dalmenix.search2.widgets.SelectWidget;

public final class FragmentThemeSelectDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonXS bwSave;

  @NonNull
  public final SelectWidget themeSelectWidget;

  @NonNull
  public final OutlinedButtonXS tvCancel;

  /**
   * Private, so the only caller is bind, and it passes views it has already checked for null.
   */
  private FragmentThemeSelectDialogBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonXS bwSave, @NonNull SelectWidget themeSelectWidget,
      @NonNull OutlinedButtonXS tvCancel) {
    this.rootView = rootView;
    this.bwSave = bwSave;
    this.themeSelectWidget = themeSelectWidget;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThemeSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes have no container to produce layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThemeSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the LinearLayout root. A manual addView then
    // attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_theme_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThemeSelectDialogBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // Lookups run bwSave, then themeSelectWidget, then tvCancel. If both bwSave and tvCancel are
    // absent, only bwSave is reported, because the first null breaks out here and the later
    // lookups never run.
    missingId: {
      id = R.id.bwSave;
      PrimaryButtonXS bwSave = ViewBindings.findChildViewById(rootView, id);
      if (bwSave == null) {
        break missingId;
      }

      id = R.id.themeSelectWidget;
      SelectWidget themeSelectWidget = ViewBindings.findChildViewById(rootView, id);
      if (themeSelectWidget == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      OutlinedButtonXS tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentThemeSelectDialogBinding((LinearLayout) rootView, bwSave,
          themeSelectWidget, tvCancel);
    }
    // getResourceName turns the failed int id into its full "package:id/name" form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
