/*
 * Binds the fragment_user_profile_gifts_block_include layout: a LinearLayout root holding a
 * UserProfileGiftBlock and a MaterialDivider. The inflate overloads create the tree and delegate
 * to bind. bind looks both views up in order and either throws, naming the first absent id, or
 * returns a holder with both.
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

import com.google.android.material.divider.MaterialDivider;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.userprofile.blocks.UserProfileGiftBlock;

public final class FragmentUserProfileGiftsBlockIncludeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserProfileGiftBlock userProfileGiftBlock;

  @NonNull
  public final MaterialDivider userProfileGiftBlockDivider;

  private FragmentUserProfileGiftsBlockIncludeBinding(@NonNull LinearLayout rootView,
      @NonNull UserProfileGiftBlock userProfileGiftBlock,
      @NonNull MaterialDivider userProfileGiftBlockDivider) {
    this.rootView = rootView;
    this.userProfileGiftBlock = userProfileGiftBlock;
    this.userProfileGiftBlockDivider = userProfileGiftBlockDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserProfileGiftsBlockIncludeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileGiftsBlockIncludeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the returned view. A true attachToParent then attaches it
    // through addView and so requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_profile_gifts_block_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfileGiftsBlockIncludeBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so leaving the block early reports the absent one. With
    // the gift block found and the divider absent, the exception names
    // userProfileGiftBlockDivider.
    missingId: {
      id = R.id.userProfileGiftBlock;
      UserProfileGiftBlock userProfileGiftBlock = ViewBindings.findChildViewById(rootView, id);
      if (userProfileGiftBlock == null) {
        break missingId;
      }

      id = R.id.userProfileGiftBlockDivider;
      MaterialDivider userProfileGiftBlockDivider = ViewBindings.findChildViewById(rootView, id);
      if (userProfileGiftBlockDivider == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after both lookups succeed.
      return new FragmentUserProfileGiftsBlockIncludeBinding((LinearLayout) rootView,
          userProfileGiftBlock, userProfileGiftBlockDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
