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
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class FragmentIgnoredFriendsListBinding implements ViewBinding {
  /**
   * Private root; getRoot returns it typed as FrameLayout.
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
  public final PopProgressWidget popProgressView;

  /**
   * Private, so instances come only from bind with every view already resolved.
   */
  private FragmentIgnoredFriendsListBinding(@NonNull FrameLayout rootView, @NonNull AdsView adsView,
      @NonNull LinearLayout emptyFriendsView, @NonNull RecyclerView friendsRecyclerView,
      @NonNull PopProgressWidget popProgressView) {
    this.rootView = rootView;
    this.adsView = adsView;
    this.emptyFriendsView = emptyFriendsView;
    this.friendsRecyclerView = friendsRecyclerView;
    this.popProgressView = popProgressView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The root is not attached anywhere and gets no layout params from a parent.
   */
  @NonNull
  public static FragmentIgnoredFriendsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIgnoredFriendsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params; attachToParent decides
    // below whether it is actually added. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ignored_friends_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a FrameLayout root containing all four ids; a missing id or another root class makes
   * it throw.
   */
  @NonNull
  public static FragmentIgnoredFriendsListBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // id is updated before each lookup, so the value left when breaking is exactly the id not
    // found. If only popProgressView is absent, the first three lookups pass and popProgressView
    // is reported.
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

      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      // All four views were found; the cast requires the root to be a FrameLayout.
      return new FragmentIgnoredFriendsListBinding((FrameLayout) rootView, adsView,
          emptyFriendsView, friendsRecyclerView, popProgressView);
    }
    // Resolves the id to its resource name to build the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
