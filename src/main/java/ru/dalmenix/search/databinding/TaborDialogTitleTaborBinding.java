/*
 * Binds the tabor_dialog_title_tabor layout, a FrameLayout with a close icon and an inner title
 * frame. Both inflate overloads produce the view tree and call bind, which fetches closeView and
 * then dialogTitle and throws NullPointerException naming whichever is missing first.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class TaborDialogTitleTaborBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final FrameLayout dialogTitle;

  private TaborDialogTitleTaborBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeView,
      @NonNull FrameLayout dialogTitle) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaborDialogTitleTaborBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaborDialogTitleTaborBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only informs layout params; because attach is false, root is the inflated
    // FrameLayout, which bind needs.
    View root = inflater.inflate(R.layout.tabor_dialog_title_tabor, parent, false);
    // With attachToParent true and a null parent, this addView call fails, so callers must supply
    // a parent in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaborDialogTitleTaborBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets every failed lookup jump to one shared error path, with id already
    // set to the view being sought.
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

      // The root view must be a FrameLayout for this cast to succeed.
      return new TaborDialogTitleTaborBinding((FrameLayout) rootView, closeView, dialogTitle);
    }
    // The readable resource name replaces the raw integer ID in the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
