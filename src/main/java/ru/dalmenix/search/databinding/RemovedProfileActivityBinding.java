/*
 * Binds removed_profile_activity, a LinearLayout holding an IllImageView and two text views, to
 * final fields. inflate produces the tree, and bind resolves illImageView, removedText and
 * removedTitle in that order. bind builds the instance only when all three are found. The first
 * missing one is reported by its resource name in a NullPointerException, so later ids are never
 * checked once one fails.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.IllImageView;

public final class RemovedProfileActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IllImageView illImageView;

  @NonNull
  public final TextView removedText;

  @NonNull
  public final TextView removedTitle;

  private RemovedProfileActivityBinding(@NonNull LinearLayout rootView,
      @NonNull IllImageView illImageView, @NonNull TextView removedText,
      @NonNull TextView removedTitle) {
    this.rootView = rootView;
    this.illImageView = illImageView;
    this.removedText = removedText;
    this.removedTitle = removedTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemovedProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so nothing is attached and the root's layout attributes are not resolved
    // against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemovedProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; the optional attach happens through addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.removed_profile_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemovedProfileActivityBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the code after this block can name whichever view caused the
    // break. For example, a layout without removedText exits here with id equal to
    // R.id.removedText.
    missingId: {
      id = R.id.illImageView;
      IllImageView illImageView = ViewBindings.findChildViewById(rootView, id);
      if (illImageView == null) {
        break missingId;
      }

      id = R.id.removedText;
      TextView removedText = ViewBindings.findChildViewById(rootView, id);
      if (removedText == null) {
        break missingId;
      }

      id = R.id.removedTitle;
      TextView removedTitle = ViewBindings.findChildViewById(rootView, id);
      if (removedTitle == null) {
        break missingId;
      }

      return new RemovedProfileActivityBinding((LinearLayout) rootView, illImageView, removedText,
          removedTitle);
    }
    // Converts the failing id into its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
