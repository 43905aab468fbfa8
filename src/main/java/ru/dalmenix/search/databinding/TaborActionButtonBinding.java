/*
 * Gives typed, non-null references to the image and counter views inside the tabor_action_button
 * tree, whose root is a FrameLayout. Both inflate overloads build the tree and pass its root to
 * bind. bind finds the two children by id and throws on the first one that is absent. If both are
 * found, the private constructor stores them in final fields.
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
import ru.dalmenix.search2.widgets.TaborCounterView;

public final class TaborActionButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView actionButtonImage;

  /**
   * Typed as TaborCounterView, not TextView. The lookup in bind casts to this class, so any other
   * class with this id throws ClassCastException.
   */
  @NonNull
  public final TaborCounterView actionButtonText;

  /**
   * Private. Both children have passed the null checks in bind.
   */
  private TaborActionButtonBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView actionButtonImage, @NonNull TaborCounterView actionButtonText) {
    this.rootView = rootView;
    this.actionButtonImage = actionButtonImage;
    this.actionButtonText = actionButtonText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaborActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaborActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. When attachToParent is true, it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.tabor_action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaborActionButtonBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to the error below with the id of the missing view.
    int id;
    // actionButtonImage is checked first. For example, if both views are missing, the message
    // names actionButtonImage.
    missingId: {
      id = R.id.actionButtonImage;
      ImageView actionButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonImage == null) {
        break missingId;
      }

      id = R.id.actionButtonText;
      TaborCounterView actionButtonText = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind receives a root that is not a FrameLayout.
      return new TaborActionButtonBinding((FrameLayout) rootView, actionButtonImage,
          actionButtonText);
    }
    // Produces a name such as package:id/actionButtonText for the id that was last tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
