/*
 * Holds typed references to the views of the restore-password layout, so callers reach them
 * without repeated id lookups. An instance comes from inflate, which builds the layout and hands
 * it to bind, or from bind alone on a view tree built elsewhere. bind resolves eight child views
 * by id in a fixed order and constructs the object only if all are found; otherwise it throws,
 * naming the first id it could not find. Every reference is final and set once, so it points at
 * the views present when bind ran.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.TaborFooterWidget;

public final class ActivityRestorePasswordBinding implements ViewBinding {
  /**
   * Reachable only through getRoot, whose return type narrows the ViewBinding contract to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButtonView;

  @NonNull
  public final TextView codeRequestLimitHintView;

  @NonNull
  public final TaborFooterWidget footerView;

  @NonNull
  public final FrameLayout progressOverlayView;

  @NonNull
  public final PopProgressWidget progressView;

  @NonNull
  public final FrameLayout restorePasswordFrame;

  @NonNull
  public final TextView storePasswordHintView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so instances come only from bind, which passes each view only after its lookup
   * returned non-null.
   */
  private ActivityRestorePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButtonView, @NonNull TextView codeRequestLimitHintView,
      @NonNull TaborFooterWidget footerView, @NonNull FrameLayout progressOverlayView,
      @NonNull PopProgressWidget progressView, @NonNull FrameLayout restorePasswordFrame,
      @NonNull TextView storePasswordHintView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backButtonView = backButtonView;
    this.codeRequestLimitHintView = codeRequestLimitHintView;
    this.footerView = footerView;
    this.progressOverlayView = progressOverlayView;
    this.progressView = progressView;
    this.restorePasswordFrame = restorePasswordFrame;
    this.storePasswordHintView = storePasswordHintView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestorePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestorePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root itself, while a non-null parent
    // still supplies its layout params; attachment is then done by hand below. When attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_restore_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestorePasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break leaves this labelled block for the throw below with id still holding the failed
    // lookup. For example, if footerView is absent, the first two lookups succeed, id is
    // R.id.footerView, and the other five are never tried.
    missingId: {
      id = R.id.backButtonView;
      ImageView backButtonView = ViewBindings.findChildViewById(rootView, id);
      if (backButtonView == null) {
        break missingId;
      }

      id = R.id.codeRequestLimitHintView;
      TextView codeRequestLimitHintView = ViewBindings.findChildViewById(rootView, id);
      if (codeRequestLimitHintView == null) {
        break missingId;
      }

      id = R.id.footerView;
      TaborFooterWidget footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.progressOverlayView;
      FrameLayout progressOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlayView == null) {
        break missingId;
      }

      id = R.id.progressView;
      PopProgressWidget progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.restorePasswordFrame;
      FrameLayout restorePasswordFrame = ViewBindings.findChildViewById(rootView, id);
      if (restorePasswordFrame == null) {
        break missingId;
      }

      id = R.id.storePasswordHintView;
      TextView storePasswordHintView = ViewBindings.findChildViewById(rootView, id);
      if (storePasswordHintView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast requires the root to be a
      // LinearLayout, or a ClassCastException escapes instead of the missing-view message.
      return new ActivityRestorePasswordBinding((LinearLayout) rootView, backButtonView,
          codeRequestLimitHintView, footerView, progressOverlayView, progressView,
          restorePasswordFrame, storePasswordHintView, titleTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
