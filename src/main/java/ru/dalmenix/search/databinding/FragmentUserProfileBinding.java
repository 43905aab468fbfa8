/*
 * Wraps the fragment_user_profile layout, a FrameLayout root holding twelve required views: an ads
 * card, a user id text, the info block, a progress indicator, a scroll view and seven FrameLayout
 * containers. The inflate overloads create the tree and delegate to bind. bind resolves the views
 * in a fixed order and either throws on the first absent id or passes all of them to the private
 * constructor. Because only bind calls that constructor, every instance holds twelve views that
 * bind found and a root that was cast to FrameLayout.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.userprofile.blocks.UserProfileInfoBlock;

public final class FragmentUserProfileBinding implements ViewBinding {
  /**
   * Reached only through getRoot and typed as FrameLayout because bind casts the root to that
   * type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView adsCardView;

  @NonNull
  public final TextView userIdTextView;

  /**
   * This and the other six BlockLayout fields are typed as plain FrameLayout, so callers get only
   * FrameLayout members from them without a further cast.
   */
  @NonNull
  public final FrameLayout userProfileCharacterBlockLayout;

  @NonNull
  public final FrameLayout userProfileFeedsBlockLayout;

  @NonNull
  public final FrameLayout userProfileGiftsBlockLayout;

  /**
   * Unlike the BlockLayout containers, this field carries the custom UserProfileInfoBlock type, so
   * bind fails if the view under its id is of another class.
   */
  @NonNull
  public final UserProfileInfoBlock userProfileInfoBlock;

  @NonNull
  public final FrameLayout userProfilePhotoAndAlbumsBlockLayout;

  @NonNull
  public final LinearProgressIndicator userProfileProgressView;

  @NonNull
  public final ScrollView userProfileScrollView;

  @NonNull
  public final FrameLayout userProfileSympathyBlockLayout;

  @NonNull
  public final FrameLayout userProfileTestsBlockLayout;

  @NonNull
  public final FrameLayout userProfileVipBlockLayout;

  /**
   * Private, so bind is the only path to an instance, and the non-null contract on every argument
   * rests on bind's checks.
   */
  private FragmentUserProfileBinding(@NonNull FrameLayout rootView, @NonNull CardView adsCardView,
      @NonNull TextView userIdTextView, @NonNull FrameLayout userProfileCharacterBlockLayout,
      @NonNull FrameLayout userProfileFeedsBlockLayout,
      @NonNull FrameLayout userProfileGiftsBlockLayout,
      @NonNull UserProfileInfoBlock userProfileInfoBlock,
      @NonNull FrameLayout userProfilePhotoAndAlbumsBlockLayout,
      @NonNull LinearProgressIndicator userProfileProgressView,
      @NonNull ScrollView userProfileScrollView,
      @NonNull FrameLayout userProfileSympathyBlockLayout,
      @NonNull FrameLayout userProfileTestsBlockLayout,
      @NonNull FrameLayout userProfileVipBlockLayout) {
    this.rootView = rootView;
    this.adsCardView = adsCardView;
    this.userIdTextView = userIdTextView;
    this.userProfileCharacterBlockLayout = userProfileCharacterBlockLayout;
    this.userProfileFeedsBlockLayout = userProfileFeedsBlockLayout;
    this.userProfileGiftsBlockLayout = userProfileGiftsBlockLayout;
    this.userProfileInfoBlock = userProfileInfoBlock;
    this.userProfilePhotoAndAlbumsBlockLayout = userProfilePhotoAndAlbumsBlockLayout;
    this.userProfileProgressView = userProfileProgressView;
    this.userProfileScrollView = userProfileScrollView;
    this.userProfileSympathyBlockLayout = userProfileSympathyBlockLayout;
    this.userProfileTestsBlockLayout = userProfileTestsBlockLayout;
    this.userProfileVipBlockLayout = userProfileVipBlockLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the returned view as the layout root. Attaching is done afterwards by
    // addView, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfileBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each of the twelve lookups, so on an early exit it names the view
    // that was absent. The lookup order decides which id is reported when several are absent. For
    // example, if adsCardView exists but userIdTextView does not, the block exits after two
    // lookups and the ten later views are never searched.
    missingId: {
      id = R.id.adsCardView;
      CardView adsCardView = ViewBindings.findChildViewById(rootView, id);
      if (adsCardView == null) {
        break missingId;
      }

      id = R.id.userIdTextView;
      TextView userIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (userIdTextView == null) {
        break missingId;
      }

      id = R.id.userProfileCharacterBlockLayout;
      FrameLayout userProfileCharacterBlockLayout = ViewBindings.findChildViewById(rootView, id);
      if (userProfileCharacterBlockLayout == null) {
        break missingId;
      }

      id = R.id.userProfileFeedsBlockLayout;
      FrameLayout userProfileFeedsBlockLayout = ViewBindings.findChildViewById(rootView, id);
      if (userProfileFeedsBlockLayout == null) {
        break missingId;
      }

      id = R.id.userProfileGiftsBlockLayout;
      FrameLayout userProfileGiftsBlockLayout = ViewBindings.findChildViewById(rootView, id);
      if (userProfileGiftsBlockLayout == null) {
        break missingId;
      }

      id = R.id.userProfileInfoBlock;
      // The generic lookup is assigned to the declared type, so a view of a different class under
      // this id raises ClassCastException here instead of the missing-view exception.
      UserProfileInfoBlock userProfileInfoBlock = ViewBindings.findChildViewById(rootView, id);
      if (userProfileInfoBlock == null) {
        break missingId;
      }

      id = R.id.userProfilePhotoAndAlbumsBlockLayout;
      FrameLayout userProfilePhotoAndAlbumsBlockLayout = ViewBindings.findChildViewById(rootView, id);
      if (userProfilePhotoAndAlbumsBlockLayout == null) {
        break missingId;
      }

      id = R.id.userProfileProgressView;
      LinearProgressIndicator userProfileProgressView = ViewBindings.findChildViewById(rootView, id);
      if (userProfileProgressView == null) {
        break missingId;
      }

      id = R.id.userProfileScrollView;
      ScrollView userProfileScrollView = ViewBindings.findChildViewById(rootView, id);
      if (userProfileScrollView == null) {
        break missingId;
      }

      id = R.id.userProfileSympathyBlockLayout;
      FrameLayout userProfileSympathyBlockLayout = ViewBindings.findChildViewById(rootView, id);
      if (userProfileSympathyBlockLayout == null) {
        break missingId;
      }

      id = R.id.userProfileTestsBlockLayout;
      FrameLayout userProfileTestsBlockLayout = ViewBindings.findChildViewById(rootView, id);
      if (userProfileTestsBlockLayout == null) {
        break missingId;
      }

      id = R.id.userProfileVipBlockLayout;
      FrameLayout userProfileVipBlockLayout = ViewBindings.findChildViewById(rootView, id);
      if (userProfileVipBlockLayout == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails at this cast, after every child lookup has already
      // succeeded.
      return new FragmentUserProfileBinding((FrameLayout) rootView, adsCardView, userIdTextView,
          userProfileCharacterBlockLayout, userProfileFeedsBlockLayout,
          userProfileGiftsBlockLayout, userProfileInfoBlock, userProfilePhotoAndAlbumsBlockLayout,
          userProfileProgressView, userProfileScrollView, userProfileSympathyBlockLayout,
          userProfileTestsBlockLayout, userProfileVipBlockLayout);
    }
    // Reached only by leaving the block early; the NullPointerException carries the readable
    // resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
