package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.ads.AdsView;
import ru.dalmenix.search2.widgets.IllImageWithCaptionsView;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class FragmentInFriendsListBinding implements ViewBinding {
  /**
   * Private ScrollView root, returned by getRoot with that narrowed type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AdsView adsView;

  @NonNull
  public final LinearLayout emptyFriendsView;

  @NonNull
  public final RecyclerView friendsRecyclerView;

  /**
   * Holds whatever bind's lookup returned, possibly null; callers must check it before use.
   */
  @Nullable
  public final IllImageWithCaptionsView illImageWithCaptionsView;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final RecyclerView servicesListView;

  /**
   * Private and reached only from bind. The nullable argument is passed through unchecked.
   */
  private FragmentInFriendsListBinding(@NonNull ScrollView rootView, @NonNull AdsView adsView,
      @NonNull LinearLayout emptyFriendsView, @NonNull RecyclerView friendsRecyclerView,
      @Nullable IllImageWithCaptionsView illImageWithCaptionsView,
      @NonNull PopProgressWidget popProgressView, @NonNull RecyclerView servicesListView) {
    this.rootView = rootView;
    this.adsView = adsView;
    this.emptyFriendsView = emptyFriendsView;
    this.friendsRecyclerView = friendsRecyclerView;
    this.illImageWithCaptionsView = illImageWithCaptionsView;
    this.popProgressView = popProgressView;
    this.servicesListView = servicesListView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without parent-derived layout params.
   */
  @NonNull
  public static FragmentInFriendsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInFriendsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params during inflation; attaching is explicit below.
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_in_friends_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be a ScrollView; the cast in the return throws ClassCastException
   * otherwise.
   */
  @NonNull
  public static FragmentInFriendsListBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // Five required lookups each set id first, so a break reports the failing one. The optional
    // lookup is outside this scheme and can never trigger the error.
    missingId: {
      id = R.id.adsView;
      AdsView adsView = ViewBindings.findChildViewById(rootView, id);
      if (adsView == null) {
        break missingId;
      }

      id = R.id.empty_friends_view;
      LinearLayout emptyFriendsView = ViewBindings.findChildViewById(rootView, id);
      if (emptyFriendsView == null) {
        break missingId;
      }

      id = R.id.friendsRecyclerView;
      RecyclerView friendsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (friendsRecyclerView == null) {
        break missingId;
      }

      // Optional: may be absent from some layout variants.
      IllImageWithCaptionsView illImageWithCaptionsView = ViewBindings.findChildViewById(rootView,
          R.id.illImageWithCaptionsView);

      // id moves straight from friendsRecyclerView to popProgressView. A missing caption view
      // therefore leaves the error path untouched and only stores null.
      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.servicesListView;
      RecyclerView servicesListView = ViewBindings.findChildViewById(rootView, id);
      if (servicesListView == null) {
        break missingId;
      }

      // Reached when all five required views exist, whatever the caption view lookup returned.
      return new FragmentInFriendsListBinding((ScrollView) rootView, adsView, emptyFriendsView,
          friendsRecyclerView, illImageWithCaptionsView, popProgressView, servicesListView);
    }
    // The failing id becomes its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
