/*
 * Gives typed, non-null references to the image-with-captions view and the list view inside the
 * sympathy_empty_layout tree. Both inflate overloads build the tree and pass its root to bind.
 * bind looks up each child by id and then creates the binding. bind can also be called directly on
 * a root that was inflated elsewhere. The fields are final and set only in the private
 * constructor.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.IllImageWithCaptionsView;

public final class SympathyEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IllImageWithCaptionsView illImageWithCaptionsView;

  @NonNull
  public final ListView listView;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private SympathyEmptyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull IllImageWithCaptionsView illImageWithCaptionsView, @NonNull ListView listView) {
    this.rootView = rootView;
    this.illImageWithCaptionsView = illImageWithCaptionsView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SympathyEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SympathyEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching is done
    // in the next step, so when attachToParent is true the parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.sympathy_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SympathyEmptyLayoutBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to the error below with the id of the missing view.
    int id;
    // Lookups run in field order, so only the first missing view is named. For example, if both
    // views are absent, the error names illImageWithCaptionsView.
    missingId: {
      id = R.id.illImageWithCaptionsView;
      IllImageWithCaptionsView illImageWithCaptionsView = ViewBindings.findChildViewById(rootView, id);
      if (illImageWithCaptionsView == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a ConstraintLayout.
      return new SympathyEmptyLayoutBinding((ConstraintLayout) rootView, illImageWithCaptionsView,
          listView);
    }
    // getResourceName turns the last id tried into a name of the form package:id/listView, which
    // ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
