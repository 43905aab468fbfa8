/*
 * Binds the fragment_user_profile_character_block_include layout, whose LinearLayout root holds a
 * single required UserProfileCharacterBlock. The inflate overloads create the tree and call bind,
 * which finds that one view by id or throws, then stores it with the cast root.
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
import ru.dalmenix.search2.activities.userprofile.blocks.UserProfileCharacterBlock;

public final class FragmentUserProfileCharacterBlockIncludeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserProfileCharacterBlock userProfileCharacterBlock;

  private FragmentUserProfileCharacterBlockIncludeBinding(@NonNull LinearLayout rootView,
      @NonNull UserProfileCharacterBlock userProfileCharacterBlock) {
    this.rootView = rootView;
    this.userProfileCharacterBlock = userProfileCharacterBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserProfileCharacterBlockIncludeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileCharacterBlockIncludeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root instead of parent. addView then attaches it,
    // which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_user_profile_character_block_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfileCharacterBlockIncludeBinding bind(@NonNull View rootView) {
    // With only one view there is no labeled block: the id is checked once and its readable
    // resource name goes straight into the exception.
    int id = R.id.userProfileCharacterBlock;
    UserProfileCharacterBlock userProfileCharacterBlock = ViewBindings.findChildViewById(rootView, id);
    if (userProfileCharacterBlock == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the layout root is not a LinearLayout.
    return new FragmentUserProfileCharacterBlockIncludeBinding((LinearLayout) rootView,
        userProfileCharacterBlock);
  }
}
