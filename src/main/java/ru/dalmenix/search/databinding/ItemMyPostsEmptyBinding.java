/*
 * Wraps item_my_posts_empty, a LinearLayout root containing one PrimaryButtonL, bwCreatePost.
 * inflate builds the tree and hands it to bind, which requires that button to be present before
 * constructing the binding.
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
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;

public final class ItemMyPostsEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonL bwCreatePost;

  private ItemMyPostsEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonL bwCreatePost) {
    this.rootView = rootView;
    this.bwCreatePost = bwCreatePost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyPostsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyPostsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's LinearLayout root instead of the parent, so bind's cast
    // holds. The parent still gives the root its layout params.
    View root = inflater.inflate(R.layout.item_my_posts_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyPostsEmptyBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // With a single lookup, the labeled block has one exit to the throw: a missing bwCreatePost
    // produces the message naming it.
    missingId: {
      id = R.id.bwCreatePost;
      PrimaryButtonL bwCreatePost = ViewBindings.findChildViewById(rootView, id);
      if (bwCreatePost == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ItemMyPostsEmptyBinding((LinearLayout) rootView, bwCreatePost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
