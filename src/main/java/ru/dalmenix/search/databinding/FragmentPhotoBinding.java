/*
 * Binds the fragment_photo layout, rooted in a FrameLayout, to a paged recycler widget, a loading
 * widget and a LinearLayout content container. inflate builds the hierarchy and hands its root to
 * bind. bind resolves the three ids in order and builds the binding only if none is missing;
 * otherwise it throws, naming the first absent id.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.LoadingAniWidget;
import ru.dalmenix.search2.widgets.PagedRecyclerWidget;

public final class FragmentPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * All three public fields are final and set once by the constructor, so they keep pointing at
   * the views of the one hierarchy that was bound.
   */
  @NonNull
  public final PagedRecyclerWidget dataRecyclerView;

  @NonNull
  public final LoadingAniWidget loadingView;

  @NonNull
  public final LinearLayout photoContentView;

  private FragmentPhotoBinding(@NonNull FrameLayout rootView,
      @NonNull PagedRecyclerWidget dataRecyclerView, @NonNull LoadingAniWidget loadingView,
      @NonNull LinearLayout photoContentView) {
    this.rootView = rootView;
    this.dataRecyclerView = dataRecyclerView;
    this.loadingView = loadingView;
    this.photoContentView = photoContentView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout's own root comes back for bind; a non-null parent
    // gets the root added only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // If dataRecyclerView is found but loadingView is not, id already holds loadingView's id
      // when the block is left, so the message names that view.
      id = R.id.dataRecyclerView;
      PagedRecyclerWidget dataRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dataRecyclerView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingAniWidget loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.photoContentView;
      LinearLayout photoContentView = ViewBindings.findChildViewById(rootView, id);
      if (photoContentView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root and throws ClassCastException otherwise.
      return new FragmentPhotoBinding((FrameLayout) rootView, dataRecyclerView, loadingView,
          photoContentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
