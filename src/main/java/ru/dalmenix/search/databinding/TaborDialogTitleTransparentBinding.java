/*
 * Binds the tabor_dialog_title_transparent layout, which holds the same closeView and dialogTitle
 * IDs as the tabor title but under a LinearLayout root. Callers inflate it or bind an existing
 * view; bind resolves both children and throws if either is absent, and getRoot exposes the
 * LinearLayout.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class TaborDialogTitleTransparentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final FrameLayout dialogTitle;

  private TaborDialogTitleTransparentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeView, @NonNull FrameLayout dialogTitle) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaborDialogTitleTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaborDialogTitleTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated LinearLayout, not the parent, comes back and can be
    // cast in bind.
    View root = inflater.inflate(R.layout.tabor_dialog_title_transparent, parent, false);
    // Adding by hand keeps the returned value the same whether or not attaching; parent must not
    // be null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaborDialogTitleTransparentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run closeView then dialogTitle, and each break leaves id on the one not found.
    missingId: {
      id = R.id.closeView;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      FrameLayout dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Any root other than a LinearLayout makes this cast throw ClassCastException.
      return new TaborDialogTitleTransparentBinding((LinearLayout) rootView, closeView, dialogTitle);
    }
    // Reports the missing view by its resource name rather than by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
