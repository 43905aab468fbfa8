/*
 * Holds a typed reference to the single sympathyButton of the user_profile_sympathy_block layout,
 * which has a FrameLayout root. inflate builds the layout unattached, adds it to the parent only
 * when asked, and hands the root to bind. bind throws NullPointerException naming the id if the
 * button is absent, and ClassCastException if the button or the root has another type.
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
import ru.dalmenix.search2.core_ui.components.TonalButtonXL;

public final class UserProfileSympathyBlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TonalButtonXL sympathyButton;

  private UserProfileSympathyBlockBinding(@NonNull FrameLayout rootView,
      @NonNull TonalButtonXL sympathyButton) {
    this.rootView = rootView;
    this.sympathyButton = sympathyButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileSympathyBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileSympathyBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because the addView call below
    // dereferences it.
    View root = inflater.inflate(R.layout.user_profile_sympathy_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileSympathyBlockBinding bind(@NonNull View rootView) {
    // On a missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.sympathyButton;
      TonalButtonXL sympathyButton = ViewBindings.findChildViewById(rootView, id);
      if (sympathyButton == null) {
        break missingId;
      }

      return new UserProfileSympathyBlockBinding((FrameLayout) rootView, sympathyButton);
    }
    // Reached only when the single lookup returned null, so the message always names
    // sympathyButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
