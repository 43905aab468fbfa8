/*
 * Binds fragment_status_comment_list_empty, a LinearLayout root with one required child,
 * newStatusButton. bind is called both after inflate and directly on the emptyLayout container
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
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;

public final class FragmentStatusCommentListEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonL newStatusButton;

  private FragmentStatusCommentListEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonL newStatusButton) {
    this.rootView = rootView;
    this.newStatusButton = newStatusButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatusCommentListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatusCommentListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds to parent only on request. A true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_status_comment_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatusCommentListEmptyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only one view is checked, so any failure here names newStatusButton.
    missingId: {
      id = R.id.newStatusButton;
      PrimaryButtonL newStatusButton = ViewBindings.findChildViewById(rootView, id);
      if (newStatusButton == null) {
        break missingId;
      }

      // The LinearLayout cast runs after the child check, so a wrong root type throws
      // ClassCastException rather than the missing-view error.
      return new FragmentStatusCommentListEmptyBinding((LinearLayout) rootView, newStatusButton);
    }
    // Converts the id left by the break into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
