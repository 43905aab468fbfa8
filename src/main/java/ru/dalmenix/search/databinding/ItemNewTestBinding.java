/*
 * Inflates or wraps the item_new_test layout and keeps typed references to its ConstraintLayout
 * root and three required children: two TextViews and a divider View. Both inflate overloads lead
 * to bind, which finds every child once, so callers afterwards read the public final fields with
 * no further lookups.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class ItemNewTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvNumberOfQuestions;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vBottomDivider;

  private ItemNewTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvNumberOfQuestions, @NonNull TextView tvTitle,
      @NonNull View vBottomDivider) {
    this.rootView = rootView;
    this.tvNumberOfQuestions = tvNumberOfQuestions;
    this.tvTitle = tvTitle;
    this.vBottomDivider = vBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here, so the inflater uses parent only to build layout
    // params and attaching happens below. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_new_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewTestBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID kept for the error message.
    int id;
    // Children are checked in the order tvNumberOfQuestions, tvTitle, vBottomDivider. If several
    // are absent, only the first one is named.
    missingId: {
      id = R.id.tvNumberOfQuestions;
      TextView tvNumberOfQuestions = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfQuestions == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBottomDivider;
      View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDivider == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new ItemNewTestBinding((ConstraintLayout) rootView, tvNumberOfQuestions, tvTitle,
          vBottomDivider);
    }
    // getResourceName returns the package:type/entry form, so a missing title gives a name ending
    // in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
