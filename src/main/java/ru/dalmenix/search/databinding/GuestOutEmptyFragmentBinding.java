package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.ads.AdsView;
import ru.dalmenix.search2.widgets.IllImageWithCaptionsView;

public final class GuestOutEmptyFragmentBinding implements ViewBinding {
  /**
   * Private LinearLayout root, exposed by getRoot with that narrowed type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdsView adsView;

  @NonNull
  public final IllImageWithCaptionsView noProfilesLayout;

  @NonNull
  public final LinearLayout profilesLayout;

  @NonNull
  public final RecyclerView profilesRecyclerView;

  @NonNull
  public final TextView serviceLinkText;

  /**
   * Private; instances come only from bind with every view resolved.
   */
  private GuestOutEmptyFragmentBinding(@NonNull LinearLayout rootView, @NonNull AdsView adsView,
      @NonNull IllImageWithCaptionsView noProfilesLayout, @NonNull LinearLayout profilesLayout,
      @NonNull RecyclerView profilesRecyclerView, @NonNull TextView serviceLinkText) {
    this.rootView = rootView;
    this.adsView = adsView;
    this.noProfilesLayout = noProfilesLayout;
    this.profilesLayout = profilesLayout;
    this.profilesRecyclerView = profilesRecyclerView;
    this.serviceLinkText = serviceLinkText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Produces an unattached root without parent-derived layout params.
   */
  @NonNull
  public static GuestOutEmptyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuestOutEmptyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; attaching is explicit below. A null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.guest_out_empty_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static GuestOutEmptyFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // id is assigned before each lookup, so the one left on break is the view not found. If
    // profiles_layout and service_link_text are both absent, profiles_layout is reported.
    missingId: {
      id = R.id.adsView;
      AdsView adsView = ViewBindings.findChildViewById(rootView, id);
      if (adsView == null) {
        break missingId;
      }

      id = R.id.no_profiles_layout;
      IllImageWithCaptionsView noProfilesLayout = ViewBindings.findChildViewById(rootView, id);
      if (noProfilesLayout == null) {
        break missingId;
      }

      id = R.id.profiles_layout;
      LinearLayout profilesLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilesLayout == null) {
        break missingId;
      }

      id = R.id.profiles_recycler_view;
      RecyclerView profilesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (profilesRecyclerView == null) {
        break missingId;
      }

      id = R.id.service_link_text;
      TextView serviceLinkText = ViewBindings.findChildViewById(rootView, id);
      if (serviceLinkText == null) {
        break missingId;
      }

      // Reached only once all five children were found.
      return new GuestOutEmptyFragmentBinding((LinearLayout) rootView, adsView, noProfilesLayout,
          profilesLayout, profilesRecyclerView, serviceLinkText);
    }
    // Translates the numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
