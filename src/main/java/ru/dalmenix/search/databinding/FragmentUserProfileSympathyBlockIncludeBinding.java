/*
 * Wraps the fragment_user_profile_sympathy_block_include layout, whose root is a LinearLayout, and
 * exposes its single required child, a UserProfileSympathyBlock. Both inflate overloads end in
 * bind, which looks that child up below the root and either builds the binding or throws an
 * exception naming the missing id. The constructor is private, so bind is the only way an instance
 * is made.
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
import ru.dalmenix.search2.activities.userprofile.blocks.UserProfileSympathyBlock;

public final class FragmentUserProfileSympathyBlockIncludeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserProfileSympathyBlock userProfileSympathyBlock;

  private FragmentUserProfileSympathyBlockIncludeBinding(@NonNull LinearLayout rootView,
      @NonNull UserProfileSympathyBlock userProfileSympathyBlock) {
    this.rootView = rootView;
    this.userProfileSympathyBlock = userProfileSympathyBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static FragmentUserProfileSympathyBlockIncludeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileSympathyBlockIncludeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, and attaching is done by hand afterwards;
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_user_profile_sympathy_block_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfileSympathyBlockIncludeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.userProfileSympathyBlock;
      // findChildViewById searches the views below rootView, not rootView itself, so the block
      // must sit inside the LinearLayout root rather than be the root.
      UserProfileSympathyBlock userProfileSympathyBlock = ViewBindings.findChildViewById(rootView, id);
      if (userProfileSympathyBlock == null) {
        break missingId;
      }

      // The cast requires the inflated or given root to be a LinearLayout; any other type fails
      // with ClassCastException even though the child was found.
      return new FragmentUserProfileSympathyBlockIncludeBinding((LinearLayout) rootView,
          userProfileSympathyBlock);
    }
    // Only reachable through the break, so id still holds R.id.userProfileSympathyBlock;
    // getResourceName turns it into the full package:id/name text used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
