/*
 * Binds the fragment_user_profile_feeds_block_include layout, a LinearLayout root wrapping one
 * required UserProfileFeedsBlock. Either inflate overload builds the tree and passes its root to
 * bind, which resolves the block or throws, so a returned instance holds the block it found.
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
import ru.dalmenix.search2.activities.userprofile.blocks.UserProfileFeedsBlock;

public final class FragmentUserProfileFeedsBlockIncludeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserProfileFeedsBlock userProfileFeedsBlock;

  private FragmentUserProfileFeedsBlockIncludeBinding(@NonNull LinearLayout rootView,
      @NonNull UserProfileFeedsBlock userProfileFeedsBlock) {
    this.rootView = rootView;
    this.userProfileFeedsBlock = userProfileFeedsBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserProfileFeedsBlockIncludeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileFeedsBlockIncludeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the returned object is the layout root rather than
    // parent. Attaching happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_profile_feeds_block_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfileFeedsBlockIncludeBinding bind(@NonNull View rootView) {
    int id = R.id.userProfileFeedsBlock;
    // The lookup result is assigned to UserProfileFeedsBlock, so a view of another class under
    // this id fails with ClassCastException rather than the missing-view exception.
    UserProfileFeedsBlock userProfileFeedsBlock = ViewBindings.findChildViewById(rootView, id);
    if (userProfileFeedsBlock == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FragmentUserProfileFeedsBlockIncludeBinding((LinearLayout) rootView,
        userProfileFeedsBlock);
  }
}
