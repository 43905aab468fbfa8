/*
 * Binds the two PrimaryButtonM views of the restore-password exit layout to final fields under a
 * FrameLayout root. inflate builds the layout and passes it to bind, which looks up continueView
 * and then exitView and throws, naming the first one that is not found.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonM;

public final class ActivityRestorePasswordExitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PrimaryButtonM continueView;

  @NonNull
  public final PrimaryButtonM exitView;

  private ActivityRestorePasswordExitBinding(@NonNull FrameLayout rootView,
      @NonNull PrimaryButtonM continueView, @NonNull PrimaryButtonM exitView) {
    this.rootView = rootView;
    this.continueView = continueView;
    this.exitView = exitView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestorePasswordExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestorePasswordExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attachment; a given parent only supplies layout params, and it must be non-null
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_restore_password_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestorePasswordExitBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id set to that view's id, so if only exitView is missing,
    // the message names exitView.
    missingId: {
      id = R.id.continueView;
      PrimaryButtonM continueView = ViewBindings.findChildViewById(rootView, id);
      if (continueView == null) {
        break missingId;
      }

      id = R.id.exitView;
      PrimaryButtonM exitView = ViewBindings.findChildViewById(rootView, id);
      if (exitView == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout for this cast to succeed.
      return new ActivityRestorePasswordExitBinding((FrameLayout) rootView, continueView, exitView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
