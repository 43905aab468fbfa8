/*
 * Gives typed access to the eight views of the select-post-type layout, whose root is a
 * CoordinatorLayout. inflate builds the tree and calls bind; bind finds each view by id in a set
 * order and constructs the binding only after all eight are found, otherwise throwing a
 * NullPointerException that names the first missing id. The two RadioWidget fields and the two
 * ImageView fields share a type but come from distinct ids, so each pair is kept as separate
 * references.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.RadioWidget;
import ru.dalmenix.search2.widgets.SelectWidget;
import ru.dalmenix.search2.widgets.TaborActionButton;

public final class ActivitySelectPostTypeBinding implements ViewBinding {
  /**
   * Returned by getRoot with the CoordinatorLayout type, so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TaborActionButton back;

  @NonNull
  public final PrimaryButtonL bwPublish;

  @NonNull
  public final ImageView ivHelpPrivate;

  @NonNull
  public final ImageView ivHelpPublic;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final RadioWidget rwToPrivate;

  @NonNull
  public final RadioWidget rwToPublic;

  @NonNull
  public final SelectWidget themeSelectWidget;

  /**
   * Private; bind is the only caller and supplies only non-null views.
   */
  private ActivitySelectPostTypeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TaborActionButton back, @NonNull PrimaryButtonL bwPublish,
      @NonNull ImageView ivHelpPrivate, @NonNull ImageView ivHelpPublic,
      @NonNull PopProgressWidget popProgressView, @NonNull RadioWidget rwToPrivate,
      @NonNull RadioWidget rwToPublic, @NonNull SelectWidget themeSelectWidget) {
    this.rootView = rootView;
    this.back = back;
    this.bwPublish = bwPublish;
    this.ivHelpPrivate = ivHelpPrivate;
    this.ivHelpPublic = ivHelpPublic;
    this.popProgressView = popProgressView;
    this.rwToPrivate = rwToPrivate;
    this.rwToPublic = rwToPublic;
    this.themeSelectWidget = themeSelectWidget;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectPostTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectPostTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; a non-null parent still provides layout params.
    // With attachToParent true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_select_post_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectPostTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run top to bottom, and the first null breaks out with id naming it. For example, if
    // rwToPrivate is missing, five views have been found, id is R.id.rwToPrivate, and rwToPublic
    // and themeSelectWidget are never looked up.
    missingId: {
      id = R.id.back;
      TaborActionButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bwPublish;
      PrimaryButtonL bwPublish = ViewBindings.findChildViewById(rootView, id);
      if (bwPublish == null) {
        break missingId;
      }

      id = R.id.ivHelpPrivate;
      ImageView ivHelpPrivate = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpPrivate == null) {
        break missingId;
      }

      id = R.id.ivHelpPublic;
      ImageView ivHelpPublic = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpPublic == null) {
        break missingId;
      }

      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.rwToPrivate;
      RadioWidget rwToPrivate = ViewBindings.findChildViewById(rootView, id);
      if (rwToPrivate == null) {
        break missingId;
      }

      id = R.id.rwToPublic;
      RadioWidget rwToPublic = ViewBindings.findChildViewById(rootView, id);
      if (rwToPublic == null) {
        break missingId;
      }

      id = R.id.themeSelectWidget;
      SelectWidget themeSelectWidget = ViewBindings.findChildViewById(rootView, id);
      if (themeSelectWidget == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; if the root is not a CoordinatorLayout, the
      // cast throws ClassCastException rather than the missing-view error.
      return new ActivitySelectPostTypeBinding((CoordinatorLayout) rootView, back, bwPublish,
          ivHelpPrivate, ivHelpPublic, popProgressView, rwToPrivate, rwToPublic, themeSelectWidget);
    }
    // The numeric id becomes its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
