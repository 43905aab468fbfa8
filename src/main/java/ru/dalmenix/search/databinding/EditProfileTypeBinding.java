/*
 * Binds a view tree inflated from edit_profile_type, rooted at a VerticalScrollView, to six typed
 * widgets: three TextInputWidget fields and three SelectWidget fields. inflate creates the tree
 * and delegates to bind. bind looks up each id and builds the binding only when every one is
 * present; otherwise it throws a NullPointerException naming the first missing id. The layout ids
 * are snake_case, such as about_view, while the fields use camelCase names.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.SelectWidget;
import ru.dalmenix.search2.widgets.TextInputWidget;
import ru.dalmenix.search2.widgets.VerticalScrollView;

public final class EditProfileTypeBinding implements ViewBinding {
  @NonNull
  private final VerticalScrollView rootView;

  @NonNull
  public final TextInputWidget aboutView;

  @NonNull
  public final SelectWidget appearanceView;

  @NonNull
  public final SelectWidget bodyView;

  @NonNull
  public final SelectWidget eyesView;

  @NonNull
  public final TextInputWidget heightView;

  @NonNull
  public final TextInputWidget weightView;

  /**
   * Private, so instances come only from bind, after all six lookups have succeeded.
   */
  private EditProfileTypeBinding(@NonNull VerticalScrollView rootView,
      @NonNull TextInputWidget aboutView, @NonNull SelectWidget appearanceView,
      @NonNull SelectWidget bodyView, @NonNull SelectWidget eyesView,
      @NonNull TextInputWidget heightView, @NonNull TextInputWidget weightView) {
    this.rootView = rootView;
    this.aboutView = aboutView;
    this.appearanceView = appearanceView;
    this.bodyView = bodyView;
    this.eyesView = eyesView;
    this.heightView = heightView;
    this.weightView = weightView;
  }

  @Override
  @NonNull
  public VerticalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditProfileTypeBinding bind(@NonNull View view) {
    // Holds the id of the current lookup, so after a break it identifies the view that was not
    // found.
    int id;
    // The lookups run from about_view to weight_view, and the first null exits the block. If, for
    // example, only height_view is missing, the four earlier lookups pass and the message names
    // height_view.
    missingId: {
      id = R.id.about_view;
      TextInputWidget aboutView = ViewBindings.findChildViewById(view, id);
      if (aboutView == null) {
        break missingId;
      }

      id = R.id.appearance_view;
      SelectWidget appearanceView = ViewBindings.findChildViewById(view, id);
      if (appearanceView == null) {
        break missingId;
      }

      id = R.id.body_view;
      SelectWidget bodyView = ViewBindings.findChildViewById(view, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.eyes_view;
      SelectWidget eyesView = ViewBindings.findChildViewById(view, id);
      if (eyesView == null) {
        break missingId;
      }

      id = R.id.height_view;
      TextInputWidget heightView = ViewBindings.findChildViewById(view, id);
      if (heightView == null) {
        break missingId;
      }

      id = R.id.weight_view;
      TextInputWidget weightView = ViewBindings.findChildViewById(view, id);
      if (weightView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a VerticalScrollView, even after every child
      // has been found.
      return new EditProfileTypeBinding((VerticalScrollView) view, aboutView, appearanceView,
          bodyView, eyesView, heightView, weightView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EditProfileTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProfileTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; the parent only supplies layout params, and the
    // attaching happens on the next line.
    View root = inflater.inflate(R.layout.edit_profile_type, parent, false);
    // A true attachToParent with a null parent would call addView on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
