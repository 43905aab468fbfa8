package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.ads.AdsView;
import ru.dalmenix.search2.widgets.PagedRecyclerWidget;

public final class FragmentSearchListBinding implements ViewBinding {
  /**
   * Private root; getRoot returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdsView adsView;

  @NonNull
  public final FrameLayout emptyFrame;

  @NonNull
  public final PagedRecyclerWidget searchRecyclerView;

  /**
   * Private; bind is the only caller and passes views it has already found.
   */
  private FragmentSearchListBinding(@NonNull FrameLayout rootView, @NonNull AdsView adsView,
      @NonNull FrameLayout emptyFrame, @NonNull PagedRecyclerWidget searchRecyclerView) {
    this.rootView = rootView;
    this.adsView = adsView;
    this.emptyFrame = emptyFrame;
    this.searchRecyclerView = searchRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent gives the root correct layout params, while attaching happens below only on
   * request. That branch needs a non-null parent.
   */
  @NonNull
  public static FragmentSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchListBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // id tracks the current lookup, so breaking out reports it. If emptyFrame and
    // searchRecyclerView are both absent, emptyFrame is named.
    missingId: {
      id = R.id.adsView;
      AdsView adsView = ViewBindings.findChildViewById(rootView, id);
      if (adsView == null) {
        break missingId;
      }

      id = R.id.emptyFrame;
      FrameLayout emptyFrame = ViewBindings.findChildViewById(rootView, id);
      if (emptyFrame == null) {
        break missingId;
      }

      id = R.id.searchRecyclerView;
      PagedRecyclerWidget searchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new FragmentSearchListBinding((FrameLayout) rootView, adsView, emptyFrame,
          searchRecyclerView);
    }
    // Builds the error text from the missing id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
