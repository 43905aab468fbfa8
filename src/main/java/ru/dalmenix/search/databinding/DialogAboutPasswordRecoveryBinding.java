/*
 * Wraps the dialog_about_password_recovery layout, which is one TextView. bind has no children to
 * find, so it only rejects a null root and casts it, and both inflate overloads route through
 * bind.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.dalmenix.search.R;

/** View binding class for layout file dialog_about_password_recovery. */
public final class DialogAboutPasswordRecoveryBinding implements ViewBinding {
  @NonNull private final TextView rootView;

  private DialogAboutPasswordRecoveryBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAboutPasswordRecoveryBinding bind(@NonNull View rootView) {
    // A null root fails here with "rootView" instead of reaching the cast and constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any other root view type throws ClassCastException.
    return new DialogAboutPasswordRecoveryBinding((TextView) rootView);
  }

  @NonNull
  public static DialogAboutPasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAboutPasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the TextView itself, not the parent; attaching
    // with true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_about_password_recovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
