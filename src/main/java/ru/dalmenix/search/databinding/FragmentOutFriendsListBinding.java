package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.ads.AdsView;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class FragmentOutFriendsListBinding implements ViewBinding {
  /**
   * Private root, exposed by getRoot as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdsView adsView;

  @NonNull
  public final LinearLayout emptyFriendsView;

  @NonNull
  public final TextView emptyPageDescriptionText;

  @NonNull
  public final RecyclerView friendsRecyclerView;

  @NonNull
  public final PopProgressWidget popProgressView;

  /**
   * Only bind builds an instance, and only after all lookups succeeded, so no field is null.
   */
  private FragmentOutFriendsListBinding(@NonNull FrameLayout rootView, @NonNull AdsView adsView,
      @NonNull LinearLayout emptyFriendsView, @NonNull TextView emptyPageDescriptionText,
      @NonNull RecyclerView friendsRecyclerView, @NonNull PopProgressWidget popProgressView) {
    this.rootView = rootView;
    this.adsView = adsView;
    this.emptyFriendsView = emptyFriendsView;
    this.emptyPageDescriptionText = emptyPageDescriptionText;
    this.friendsRecyclerView = friendsRecyclerView;
    this.popProgressView = popProgressView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container; the resulting root is unattached.
   */
  @NonNull
  public static FragmentOutFriendsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOutFriendsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent feeds the inflater's layout params while attachment is deferred to the explicit
    // addView. A null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.fragment_out_friends_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a FrameLayout root holding all five child ids.
   */
  @NonNull
  public static FragmentOutFriendsListBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // Every lookup records its id first, so the first absent view decides the message. If
    // empty_page_description_text and popProgressView are both missing, the message names
    // empty_page_description_text.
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

      id = R.id.empty_page_description_text;
      TextView emptyPageDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (emptyPageDescriptionText == null) {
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

      // All lookups passed; the cast requires the root to be a FrameLayout.
      return new FragmentOutFriendsListBinding((FrameLayout) rootView, adsView, emptyFriendsView,
          emptyPageDescriptionText, friendsRecyclerView, popProgressView);
    }
    // Converts the failing id to its resource name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
