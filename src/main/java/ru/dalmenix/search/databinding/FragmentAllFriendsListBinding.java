/*
 * Holds the views of the fragment_all_friends_list layout, whose root is a FrameLayout, and
 * exposes five of its child views as final fields so callers skip repeated lookups. Both inflate
 * overloads build the view tree and pass its root to bind. bind finds every child view and then
 * calls the private constructor. bind can also be called on a view inflated elsewhere from the
 * same layout. Because the constructor is private, an instance exists only after all five views
 * were found.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.ads.AdsView;
import ru.dalmenix.search2.widgets.IllImageWithCaptionsView;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class FragmentAllFriendsListBinding implements ViewBinding {
  /**
   * Private root, handed out only through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdsView adsView;

  @NonNull
  public final LinearLayout emptyFriendsView;

  @NonNull
  public final RecyclerView friendsRecyclerView;

  @NonNull
  public final IllImageWithCaptionsView illImageWithCaptionsView;

  @NonNull
  public final PopProgressWidget popProgressView;

  /**
   * Private so bind is the only way to build an instance; it stores references and does no checks
   * of its own.
   */
  private FragmentAllFriendsListBinding(@NonNull FrameLayout rootView, @NonNull AdsView adsView,
      @NonNull LinearLayout emptyFriendsView, @NonNull RecyclerView friendsRecyclerView,
      @NonNull IllImageWithCaptionsView illImageWithCaptionsView,
      @NonNull PopProgressWidget popProgressView) {
    this.rootView = rootView;
    this.adsView = adsView;
    this.emptyFriendsView = emptyFriendsView;
    this.friendsRecyclerView = friendsRecyclerView;
    this.illImageWithCaptionsView = illImageWithCaptionsView;
    this.popProgressView = popProgressView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays detached until the
   * caller adds it.
   */
  @NonNull
  public static FragmentAllFriendsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllFriendsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the inflater can build layout params from it, while attaching is done
    // below. If attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_all_friends_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout holding all five ids, or bind throws.
   */
  @NonNull
  public static FragmentAllFriendsListBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // Each id is stored before its lookup, so a break leaves the failing id in place. If adsView
    // and friendsRecyclerView are both absent, the message names adsView because it is checked
    // first.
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

      id = R.id.illImageWithCaptionsView;
      IllImageWithCaptionsView illImageWithCaptionsView = ViewBindings.findChildViewById(rootView, id);
      if (illImageWithCaptionsView == null) {
        break missingId;
      }

      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. A root of any other class makes this cast
      // throw ClassCastException.
      return new FragmentAllFriendsListBinding((FrameLayout) rootView, adsView, emptyFriendsView,
          friendsRecyclerView, illImageWithCaptionsView, popProgressView);
    }
    // Turns the numeric id into its resource name, so the message names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
