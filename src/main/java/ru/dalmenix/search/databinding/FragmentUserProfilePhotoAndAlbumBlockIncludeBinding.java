/*
 * Binds the fragment_user_profile_photo_and_album_block_include layout, a LinearLayout root with
 * four required views: an album block, a photo block and a MaterialDivider for each. Both inflate
 * overloads create the tree and hand it to bind. bind checks the four ids in a fixed order and
 * either throws on the first absent one or passes all four to the private constructor.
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
import ru.dalmenix.search2.activities.userprofile.blocks.UserProfileAlbumBlock;
import ru.dalmenix.search2.activities.userprofile.blocks.UserProfilePhotoBlock;

public final class FragmentUserProfilePhotoAndAlbumBlockIncludeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserProfileAlbumBlock userProfileAlbumBlock;

  /**
   * Both divider fields share the MaterialDivider type, so each is told apart only by its own id;
   * bind would not notice if the two ids were swapped in the layout.
   */
  @NonNull
  public final MaterialDivider userProfileAlbumBlockDivider;

  @NonNull
  public final UserProfilePhotoBlock userProfilePhotoBlock;

  @NonNull
  public final MaterialDivider userProfilePhotoBlockDivider;

  private FragmentUserProfilePhotoAndAlbumBlockIncludeBinding(@NonNull LinearLayout rootView,
      @NonNull UserProfileAlbumBlock userProfileAlbumBlock,
      @NonNull MaterialDivider userProfileAlbumBlockDivider,
      @NonNull UserProfilePhotoBlock userProfilePhotoBlock,
      @NonNull MaterialDivider userProfilePhotoBlockDivider) {
    this.rootView = rootView;
    this.userProfileAlbumBlock = userProfileAlbumBlock;
    this.userProfileAlbumBlockDivider = userProfileAlbumBlockDivider;
    this.userProfilePhotoBlock = userProfilePhotoBlock;
    this.userProfilePhotoBlockDivider = userProfilePhotoBlockDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserProfilePhotoAndAlbumBlockIncludeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfilePhotoAndAlbumBlockIncludeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the layout root, not parent. A true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_user_profile_photo_and_album_block_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfilePhotoAndAlbumBlockIncludeBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so an early exit reports the first absent view in
    // this order: album block, album divider, photo block, photo divider. For example, if only
    // userProfilePhotoBlockDivider is absent, three lookups succeed and the exception names that
    // divider.
    missingId: {
      id = R.id.userProfileAlbumBlock;
      UserProfileAlbumBlock userProfileAlbumBlock = ViewBindings.findChildViewById(rootView, id);
      if (userProfileAlbumBlock == null) {
        break missingId;
      }

      id = R.id.userProfileAlbumBlockDivider;
      MaterialDivider userProfileAlbumBlockDivider = ViewBindings.findChildViewById(rootView, id);
      if (userProfileAlbumBlockDivider == null) {
        break missingId;
      }

      id = R.id.userProfilePhotoBlock;
      UserProfilePhotoBlock userProfilePhotoBlock = ViewBindings.findChildViewById(rootView, id);
      if (userProfilePhotoBlock == null) {
        break missingId;
      }

      id = R.id.userProfilePhotoBlockDivider;
      MaterialDivider userProfilePhotoBlockDivider = ViewBindings.findChildViewById(rootView, id);
      if (userProfilePhotoBlockDivider == null) {
        break missingId;
      }

      return new FragmentUserProfilePhotoAndAlbumBlockIncludeBinding((LinearLayout) rootView,
          userProfileAlbumBlock, userProfileAlbumBlockDivider, userProfilePhotoBlock,
          userProfilePhotoBlockDivider);
    }
    // getResourceName gives the package:type/entry form, which makes the NullPointerException
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
