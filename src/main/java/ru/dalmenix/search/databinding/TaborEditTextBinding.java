/*
 * Binds the tabor_edit_text layout, a FrameLayout root with four children found by id: a
 * LinearLayout, an ImageButton, an ImageView and an EditText. inflate builds the view tree and
 * hands its root to bind, which resolves each child once and fails fast if any is absent.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class TaborEditTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final ImageButton eyeButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final EditText text;

  /**
   * Private, so instances only come from bind, after every child has been found non-null.
   */
  private TaborEditTextBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bgLayout,
      @NonNull ImageButton eyeButton, @NonNull ImageView image, @NonNull EditText text) {
    this.rootView = rootView;
    this.bgLayout = bgLayout;
    this.eyeButton = eyeButton;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaborEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left detached and gets no parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaborEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tabor_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaborEditTextBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and stop at the first null, so only the earliest missing id is
    // reported even if several are absent.
    missingId: {
      id = R.id.bgLayout;
      LinearLayout bgLayout = ViewBindings.findChildViewById(rootView, id);
      if (bgLayout == null) {
        break missingId;
      }

      id = R.id.eyeButton;
      ImageButton eyeButton = ViewBindings.findChildViewById(rootView, id);
      if (eyeButton == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      EditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a FrameLayout; otherwise
      // ClassCastException is thrown here.
      return new TaborEditTextBinding((FrameLayout) rootView, bgLayout, eyeButton, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // findChildViewById returns null when no view with that id is under the root; that case ends
    // here, for example naming the bgLayout id if it was the one missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
