/*
 * Binds uplading_photos_agreements_activity, whose root is a ScrollView and which exposes no
 * children. bind only has to null-check and cast the view it receives, and getRoot returns that
 * view.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.dalmenix.search.R;

public final class UpladingPhotosAgreementsActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private UpladingPhotosAgreementsActivityBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UpladingPhotosAgreementsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent and never attaches, so the root keeps no parent layout params
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpladingPhotosAgreementsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. The root joins it through addView below, which
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.uplading_photos_agreements_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpladingPhotosAgreementsActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ScrollView fails this cast with ClassCastException.
    return new UpladingPhotosAgreementsActivityBinding((ScrollView) rootView);
  }
}
