/*
 * Binds the fragment_email_support layout by locating three TextViews under a CoordinatorLayout
 * root and exposing them as final fields. inflate creates the tree with LayoutInflater and defers
 * to bind, which checks each view in a fixed order and builds the instance only when all three
 * exist, so a constructed binding never holds a null view.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class FragmentEmailSupportBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView supportDescription;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvTelegram;

  private FragmentEmailSupportBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView supportDescription, @NonNull TextView tvEmail, @NonNull TextView tvTelegram) {
    this.rootView = rootView;
    this.supportDescription = supportDescription;
    this.tvEmail = tvEmail;
    this.tvTelegram = tvTelegram;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent still shapes the layout params, and
    // attachToParent is applied just below, where a null parent would throw.
    View root = inflater.inflate(R.layout.fragment_email_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailSupportBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run supportDescription, tvEmail, tvTelegram; the first one missing breaks out with
    // id still set to it, e.g. if only tvEmail is absent the message names tvEmail and tvTelegram
    // is never searched.
    missingId: {
      id = R.id.supportDescription;
      TextView supportDescription = ViewBindings.findChildViewById(rootView, id);
      if (supportDescription == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvTelegram;
      TextView tvTelegram = ViewBindings.findChildViewById(rootView, id);
      if (tvTelegram == null) {
        break missingId;
      }

      return new FragmentEmailSupportBinding((CoordinatorLayout) rootView, supportDescription,
          tvEmail, tvTelegram);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
