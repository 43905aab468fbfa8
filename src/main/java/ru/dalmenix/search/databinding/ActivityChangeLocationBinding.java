/*
 * Holds typed references to the views of the change-location layout, so callers reach them without
 * looking each one up again. Callers start from one of the inflate methods, which build the view
 * tree and pass it to bind, or they call bind directly on a tree that already exists. bind
 * resolves all six required children and only then calls the private constructor. An instance
 * therefore never exists with a null view field; if a view is missing, bind throws instead.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.SelectWidget;
import ru.dalmenix.search2.widgets.TaborActionButton;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class ActivityChangeLocationBinding implements ViewBinding {
  /**
   * The root stays private and is reached through getRoot. Its static type is FrameLayout because
   * bind casts the incoming view to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TaborActionButton btnBack;

  @NonNull
  public final PrimaryButtonL bwSend;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final SelectWidget swCountry;

  @NonNull
  public final TextInputWidget tiwCity;

  @NonNull
  public final TextView tvTitle;

  private ActivityChangeLocationBinding(@NonNull FrameLayout rootView,
      @NonNull TaborActionButton btnBack, @NonNull PrimaryButtonL bwSend,
      @NonNull PopProgressWidget popProgressView, @NonNull SelectWidget swCountry,
      @NonNull TextInputWidget tiwCity, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.bwSend = bwSend;
    this.popProgressView = popProgressView;
    this.swCountry = swCountry;
    this.tiwCity = tiwCity;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // turned off here so that it happens in exactly one place, just below.
    View root = inflater.inflate(R.layout.activity_change_location, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeLocationBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      // Views are checked in field order. If swCountry and tvTitle were both absent, id would
      // still hold R.id.swCountry at the break, so the error names only swCountry.
      id = R.id.btnBack;
      TaborActionButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.bwSend;
      PrimaryButtonL bwSend = ViewBindings.findChildViewById(rootView, id);
      if (bwSend == null) {
        break missingId;
      }

      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.swCountry;
      SelectWidget swCountry = ViewBindings.findChildViewById(rootView, id);
      if (swCountry == null) {
        break missingId;
      }

      id = R.id.tiwCity;
      TextInputWidget tiwCity = ViewBindings.findChildViewById(rootView, id);
      if (tiwCity == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded. It throws ClassCastException if the
      // view passed to bind is not a FrameLayout.
      return new ActivityChangeLocationBinding((FrameLayout) rootView, btnBack, bwSend,
          popProgressView, swCountry, tiwCity, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
