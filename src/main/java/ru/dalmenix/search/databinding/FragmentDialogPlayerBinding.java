/*
 * Binds the fragment_dialog_player layout, whose root must be a FrameLayout, with no child lookups
 * at all. bind only rejects null and casts the root, and playerDialog holds that same root, so
 * getRoot() and playerDialog return one view.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.dalmenix.search.R;

public final class FragmentDialogPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout playerDialog;

  private FragmentDialogPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout playerDialog) {
    this.rootView = rootView;
    this.playerDialog = playerDialog;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dialog_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogPlayerBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the casts below and be stored, since casting null does
    // not throw; here it fails at once with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is its own only field, so there is no id to look up and no missing-view case.
    FrameLayout playerDialog = (FrameLayout) rootView;

    return new FragmentDialogPlayerBinding((FrameLayout) rootView, playerDialog);
  }
}
