/*
 * Binds the tabor_profile_item_photo_vote layout: a LinearLayout root holding a VoteCircleView and
 * a TaborRelativeDateTimeView, found by id. Both inflate overloads build the tree and delegate to
 * bind, which looks up each child once and throws NullPointerException naming the first missing
 * id, so a returned binding always has both fields set.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.photos.VoteCircleView;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;

public final class TaborProfileItemPhotoVoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VoteCircleView voteCircle;

  @NonNull
  public final TaborRelativeDateTimeView voteDateTime;

  private TaborProfileItemPhotoVoteBinding(@NonNull LinearLayout rootView,
      @NonNull VoteCircleView voteCircle, @NonNull TaborRelativeDateTimeView voteDateTime) {
    this.rootView = rootView;
    this.voteCircle = voteCircle;
    this.voteDateTime = voteDateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaborProfileItemPhotoVoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaborProfileItemPhotoVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent, as from the one-argument overload, inflates the tree detached; a non-null
    // parent with attachToParent true gets the root added as its last child.
    View root = inflater.inflate(R.layout.tabor_profile_item_photo_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaborProfileItemPhotoVoteBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // If vote_circle is missing the block exits at once and vote_date_time is never looked up.
    missingId: {
      id = R.id.vote_circle;
      VoteCircleView voteCircle = ViewBindings.findChildViewById(rootView, id);
      if (voteCircle == null) {
        break missingId;
      }

      id = R.id.vote_date_time;
      TaborRelativeDateTimeView voteDateTime = ViewBindings.findChildViewById(rootView, id);
      if (voteDateTime == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a LinearLayout, matching the getRoot()
      // type.
      return new TaborProfileItemPhotoVoteBinding((LinearLayout) rootView, voteCircle,
          voteDateTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
