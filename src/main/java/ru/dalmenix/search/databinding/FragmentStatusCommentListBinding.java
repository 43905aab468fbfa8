/*
 * Binds fragment_status_comment_list, whose FrameLayout root holds two sub-layouts. Each
 * sub-layout is bound by its own binding class rather than as a plain view. bind finds each
 * container by id and passes it to that class's bind, so the result carries nested bindings.
 */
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

public final class FragmentStatusCommentListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding whose own root is the view found under emptyLayout.
   */
  @NonNull
  public final FragmentStatusCommentListEmptyBinding emptyLayout;

  @NonNull
  public final FragmentStatusCommentListNotEmptyBinding fullLayout;

  private FragmentStatusCommentListBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentStatusCommentListEmptyBinding emptyLayout,
      @NonNull FragmentStatusCommentListNotEmptyBinding fullLayout) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.fullLayout = fullLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatusCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatusCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_status_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatusCommentListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // A missing container breaks out with this class's id. A container that is present but lacks
      // its own required child fails inside the nested bind, whose message names that inner id
      // instead.
      id = R.id.emptyLayout;
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      FragmentStatusCommentListEmptyBinding binding_emptyLayout = FragmentStatusCommentListEmptyBinding.bind(emptyLayout);

      id = R.id.fullLayout;
      View fullLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullLayout == null) {
        break missingId;
      }
      // fullLayout is searched only after emptyLayout is found and bound. An error in the empty
      // sub-layout therefore stops binding before fullLayout is checked.
      FragmentStatusCommentListNotEmptyBinding binding_fullLayout = FragmentStatusCommentListNotEmptyBinding.bind(fullLayout);

      return new FragmentStatusCommentListBinding((FrameLayout) rootView, binding_emptyLayout,
          binding_fullLayout);
    }
    // Reached only when a container view is missing; failures inside a nested bind throw from
    // there and skip this step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
