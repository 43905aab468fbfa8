/*
 * Wraps the fragment_user_profile_vip_block_include layout, a LinearLayout root with one required
 * UserProfileVipBlock child. inflate creates the view tree and hands it to bind, which finds that
 * child below the root and builds the binding, or throws an exception naming the missing id. The
 * private constructor leaves bind as the only way to get an instance.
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
import ru.dalmenix.search2.activities.userprofile.blocks.UserProfileVipBlock;

public final class FragmentUserProfileVipBlockIncludeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserProfileVipBlock userProfileVipBlock;

  private FragmentUserProfileVipBlockIncludeBinding(@NonNull LinearLayout rootView,
      @NonNull UserProfileVipBlock userProfileVipBlock) {
    this.rootView = rootView;
    this.userProfileVipBlock = userProfileVipBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserProfileVipBlockIncludeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so no container layout params are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileVipBlockIncludeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; when attachToParent is true it must be non-null, since
    // addView is then called on it directly.
    View root = inflater.inflate(R.layout.fragment_user_profile_vip_block_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfileVipBlockIncludeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.userProfileVipBlock;
      // The lookup covers the root's descendants only, so the VIP block must be nested inside the
      // LinearLayout.
      UserProfileVipBlock userProfileVipBlock = ViewBindings.findChildViewById(rootView, id);
      if (userProfileVipBlock == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; another view type raises ClassCastException here.
      return new FragmentUserProfileVipBlockIncludeBinding((LinearLayout) rootView,
          userProfileVipBlock);
    }
    // id can only be R.id.userProfileVipBlock at this point, and its full resource name goes into
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
