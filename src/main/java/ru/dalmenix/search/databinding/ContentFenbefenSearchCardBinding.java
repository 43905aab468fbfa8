/*
 * Binds the search card layout, whose FrameLayout root holds a ProfilePlateView, a RecyclerView
 * and a VoteView. bind resolves those children by id and throws with the resource name of the
 * first one missing. inflate only creates the tree, optionally adds it to a parent, and hands the
 * root to bind.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.symp.ProfilePlateView;
import ru.dalmenix.search2.core_ui.components.symp.VoteView;

/**
 * Binds the fenbefen search card. vgPhoto is the root itself, so it and getRoot() return the
 * same FrameLayout.
 */
public final class ContentFenbefenSearchCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProfilePlateView profilePlateView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout vgPhoto;

  @NonNull
  public final VoteView voteView;

  private ContentFenbefenSearchCardBinding(@NonNull FrameLayout rootView,
      @NonNull ProfilePlateView profilePlateView, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout vgPhoto, @NonNull VoteView voteView) {
    this.rootView = rootView;
    this.profilePlateView = profilePlateView;
    this.recyclerView = recyclerView;
    this.vgPhoto = vgPhoto;
    this.voteView = voteView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFenbefenSearchCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFenbefenSearchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_fenbefen_search_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFenbefenSearchCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.profilePlateView;
      ProfilePlateView profilePlateView = ViewBindings.findChildViewById(rootView, id);
      if (profilePlateView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup or null check is needed here. ViewBindings.findChildViewById searches only below
      // rootView, so it could not match the root's own id; the root is taken directly instead.
      FrameLayout vgPhoto = (FrameLayout) rootView;

      // id moves on from R.id.recyclerView to R.id.voteView. vgPhoto never sets id because it
      // cannot be missing.
      id = R.id.voteView;
      VoteView voteView = ViewBindings.findChildViewById(rootView, id);
      if (voteView == null) {
        break missingId;
      }

      // In effect rootView is passed twice, once as the root and once as vgPhoto, both after the
      // same FrameLayout cast.
      return new ContentFenbefenSearchCardBinding((FrameLayout) rootView, profilePlateView,
          recyclerView, vgPhoto, voteView);
    }
    // If the recycler view is absent, id is R.id.recyclerView here and the message names that
    // view; voteView is then never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
