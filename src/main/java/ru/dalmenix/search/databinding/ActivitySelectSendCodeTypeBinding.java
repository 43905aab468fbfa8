/*
 * Maps the six views of the select-send-code-type layout onto final fields under a LinearLayout
 * root. inflate creates the tree and passes it to bind, which looks up each view by id in field
 * order and either builds the binding with all of them or throws, naming the first id not found.
 * callTypeView and smsTypeView are both RadioWidget fields, kept apart by their separate ids.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.RadioWidget;

public final class ActivitySelectSendCodeTypeBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButtonView;

  @NonNull
  public final ImageView callHelpView;

  @NonNull
  public final RadioWidget callTypeView;

  @NonNull
  public final PrimaryButtonL requestButtonView;

  @NonNull
  public final RadioWidget smsTypeView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Only bind constructs instances, and only once every view has been found.
   */
  private ActivitySelectSendCodeTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButtonView, @NonNull ImageView callHelpView,
      @NonNull RadioWidget callTypeView, @NonNull PrimaryButtonL requestButtonView,
      @NonNull RadioWidget smsTypeView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backButtonView = backButtonView;
    this.callHelpView = callHelpView;
    this.callTypeView = callTypeView;
    this.requestButtonView = requestButtonView;
    this.smsTypeView = smsTypeView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectSendCodeTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectSendCodeTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; attachment happens by hand below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_send_code_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectSendCodeTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A null result breaks to the throw with id still set. For example, if smsTypeView is missing,
    // the first four views are found, id is R.id.smsTypeView, and titleTextView is not looked up.
    missingId: {
      id = R.id.backButtonView;
      ImageView backButtonView = ViewBindings.findChildViewById(rootView, id);
      if (backButtonView == null) {
        break missingId;
      }

      id = R.id.callHelpView;
      ImageView callHelpView = ViewBindings.findChildViewById(rootView, id);
      if (callHelpView == null) {
        break missingId;
      }

      id = R.id.callTypeView;
      RadioWidget callTypeView = ViewBindings.findChildViewById(rootView, id);
      if (callTypeView == null) {
        break missingId;
      }

      id = R.id.requestButtonView;
      PrimaryButtonL requestButtonView = ViewBindings.findChildViewById(rootView, id);
      if (requestButtonView == null) {
        break missingId;
      }

      id = R.id.smsTypeView;
      RadioWidget smsTypeView = ViewBindings.findChildViewById(rootView, id);
      if (smsTypeView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast fails with ClassCastException.
      return new ActivitySelectSendCodeTypeBinding((LinearLayout) rootView, backButtonView,
          callHelpView, callTypeView, requestButtonView, smsTypeView, titleTextView);
    }
    // The exception message carries the resource name rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
