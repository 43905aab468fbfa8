/*
 * Wraps the settings_email_change_fragment layout, a FrameLayout root with one FrameLayout child
 * that is exposed as emailChangeFrame. Both inflation and direct binding end in bind, which throws
 * when the child is absent, so no instance exists without it.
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

public final class SettingsEmailChangeFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by ID among the root's descendants only, so it is a different view from rootView even
   * though both are FrameLayouts.
   */
  @NonNull
  public final FrameLayout emailChangeFrame;

  private SettingsEmailChangeFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout emailChangeFrame) {
    this.rootView = rootView;
    this.emailChangeFrame = emailChangeFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsEmailChangeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no container to turn them into layout
    // params, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsEmailChangeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_email_change_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsEmailChangeFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    missingId: {
      id = R.id.email_change_frame;
      FrameLayout emailChangeFrame = ViewBindings.findChildViewById(rootView, id);
      if (emailChangeFrame == null) {
        break missingId;
      }

      return new SettingsEmailChangeFragmentBinding((FrameLayout) rootView, emailChangeFrame);
    }
    // With only one lookup, reaching this line means email_change_frame was not found.
    // getResourceName turns its ID into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
