/*
 * Binds fragment_status_comment_list_not_empty, a LinearLayout root with one required child,
 * commentsRecyclerView. bind is called after inflate and also directly on the fullLayout container
 * found by the parent comment-list binding.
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
import ru.dalmenix.search2.widgets.PagedRecyclerWidget;

public final class FragmentStatusCommentListNotEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PagedRecyclerWidget commentsRecyclerView;

  private FragmentStatusCommentListNotEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull PagedRecyclerWidget commentsRecyclerView) {
    this.rootView = rootView;
    this.commentsRecyclerView = commentsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatusCommentListNotEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatusCommentListNotEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's own root, which bind then
    // casts. Attaching to parent is a separate step that requires parent to be non-null when
    // requested.
    View root = inflater.inflate(R.layout.fragment_status_comment_list_not_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatusCommentListNotEmptyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, a break always leaves id equal to commentsRecyclerView.
    missingId: {
      id = R.id.commentsRecyclerView;
      PagedRecyclerWidget commentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commentsRecyclerView == null) {
        break missingId;
      }

      // The cast runs only after the child is found. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentStatusCommentListNotEmptyBinding((LinearLayout) rootView,
          commentsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
