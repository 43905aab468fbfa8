/*
 * Holds typed references to the views of the user_profile_info_block layout, so callers can reach
 * each child without their own findViewById calls. Instances come only from bind, which both
 * inflate overloads call after inflating the layout; the private constructor just stores what bind
 * found. bind looks up 32 child ids in a fixed order under the given root. It either returns a
 * binding with every field filled or throws a NullPointerException naming the first id it could
 * not find. The root must be a FrameLayout, since bind casts it and getRoot returns it with that
 * type.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.divider.MaterialDivider;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.OutlinedButtonXL;
import ru.dalmenix.search2.widgets.FlagWidget;
import ru.dalmenix.search2.widgets.StatusWidget;
import ru.dalmenix.search2.widgets.TaborImageView;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;
import ru.dalmenix.search2.widgets.TaborUserNameText;

/**
 * Implements ViewBinding so code that only knows the interface can still get the root view through
 * getRoot; everything else is reached through the public final fields.
 */
public final class UserProfileInfoBlockBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the view given to bind, which is the freshly
   * inflated layout root when reached through inflate.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below is final and set once by the constructor, and bind passes in only
   * non-null views, so callers can read them without null checks.
   */
  @NonNull
  public final LottieAnimationView animationSnow;

  @NonNull
  public final FrameLayout avatarBackgroundView;

  @NonNull
  public final LinearLayout countryLayout;

  @NonNull
  public final ImageView isVipFlagImage;

  @NonNull
  public final ImageView ivHearts;

  @NonNull
  public final FrameLayout profileImageLayout;

  @NonNull
  public final TextView tvHeartIsTaken;

  @NonNull
  public final TaborUserNameText tvHeartUserName;

  @NonNull
  public final TextView tvTake;

  @NonNull
  public final OutlinedButtonXL userProfileBlockAddToFriend;

  @NonNull
  public final TextView userProfileBlockAge;

  @NonNull
  public final TaborImageView userProfileBlockAvatar;

  @NonNull
  public final ImageView userProfileBlockAvatarBackground;

  @NonNull
  public final FrameLayout userProfileBlockAvatarBackgroundOverlay;

  @NonNull
  public final OutlinedButtonXL userProfileBlockCall;

  @NonNull
  public final TextView userProfileBlockCityName;

  @NonNull
  public final FlagWidget userProfileBlockCountryFlag;

  @NonNull
  public final LinearLayout userProfileBlockFriendshipConversationGroup;

  @NonNull
  public final LinearLayout userProfileBlockFriendshipGroup;

  @NonNull
  public final LinearLayout userProfileBlockFriendshipRequestGroup;

  @NonNull
  public final FrameLayout userProfileBlockIgnored;

  @NonNull
  public final TaborRelativeDateTimeView userProfileBlockLastVisit;

  @NonNull
  public final TextView userProfileBlockName;

  @NonNull
  public final StatusWidget userProfileBlockOnlineStatus;

  @NonNull
  public final OutlinedButtonXL userProfileBlockRemoveFromFriend;

  @NonNull
  public final TextView userProfileBlockSetupStatus;

  @NonNull
  public final TextView userProfileBlockStatus;

  @NonNull
  public final OutlinedButtonXL userProfileBlockWriteMessage;

  @NonNull
  public final TextView userProfileBlockZodiac;

  @NonNull
  public final TextView userProfileIgnoredTextView;

  @NonNull
  public final MaterialDivider vHeartBottomDivider;

  @NonNull
  public final FrameLayout vgHeart;

  /**
   * Private, so bind is the single place instances are made; arguments follow the field order and
   * are stored without checks, relying on bind having already rejected nulls.
   */
  private UserProfileInfoBlockBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animationSnow, @NonNull FrameLayout avatarBackgroundView,
      @NonNull LinearLayout countryLayout, @NonNull ImageView isVipFlagImage,
      @NonNull ImageView ivHearts, @NonNull FrameLayout profileImageLayout,
      @NonNull TextView tvHeartIsTaken, @NonNull TaborUserNameText tvHeartUserName,
      @NonNull TextView tvTake, @NonNull OutlinedButtonXL userProfileBlockAddToFriend,
      @NonNull TextView userProfileBlockAge, @NonNull TaborImageView userProfileBlockAvatar,
      @NonNull ImageView userProfileBlockAvatarBackground,
      @NonNull FrameLayout userProfileBlockAvatarBackgroundOverlay,
      @NonNull OutlinedButtonXL userProfileBlockCall, @NonNull TextView userProfileBlockCityName,
      @NonNull FlagWidget userProfileBlockCountryFlag,
      @NonNull LinearLayout userProfileBlockFriendshipConversationGroup,
      @NonNull LinearLayout userProfileBlockFriendshipGroup,
      @NonNull LinearLayout userProfileBlockFriendshipRequestGroup,
      @NonNull FrameLayout userProfileBlockIgnored,
      @NonNull TaborRelativeDateTimeView userProfileBlockLastVisit,
      @NonNull TextView userProfileBlockName, @NonNull StatusWidget userProfileBlockOnlineStatus,
      @NonNull OutlinedButtonXL userProfileBlockRemoveFromFriend,
      @NonNull TextView userProfileBlockSetupStatus, @NonNull TextView userProfileBlockStatus,
      @NonNull OutlinedButtonXL userProfileBlockWriteMessage,
      @NonNull TextView userProfileBlockZodiac, @NonNull TextView userProfileIgnoredTextView,
      @NonNull MaterialDivider vHeartBottomDivider, @NonNull FrameLayout vgHeart) {
    this.rootView = rootView;
    this.animationSnow = animationSnow;
    this.avatarBackgroundView = avatarBackgroundView;
    this.countryLayout = countryLayout;
    this.isVipFlagImage = isVipFlagImage;
    this.ivHearts = ivHearts;
    this.profileImageLayout = profileImageLayout;
    this.tvHeartIsTaken = tvHeartIsTaken;
    this.tvHeartUserName = tvHeartUserName;
    this.tvTake = tvTake;
    this.userProfileBlockAddToFriend = userProfileBlockAddToFriend;
    this.userProfileBlockAge = userProfileBlockAge;
    this.userProfileBlockAvatar = userProfileBlockAvatar;
    this.userProfileBlockAvatarBackground = userProfileBlockAvatarBackground;
    this.userProfileBlockAvatarBackgroundOverlay = userProfileBlockAvatarBackgroundOverlay;
    this.userProfileBlockCall = userProfileBlockCall;
    this.userProfileBlockCityName = userProfileBlockCityName;
    this.userProfileBlockCountryFlag = userProfileBlockCountryFlag;
    this.userProfileBlockFriendshipConversationGroup = userProfileBlockFriendshipConversationGroup;
    this.userProfileBlockFriendshipGroup = userProfileBlockFriendshipGroup;
    this.userProfileBlockFriendshipRequestGroup = userProfileBlockFriendshipRequestGroup;
    this.userProfileBlockIgnored = userProfileBlockIgnored;
    this.userProfileBlockLastVisit = userProfileBlockLastVisit;
    this.userProfileBlockName = userProfileBlockName;
    this.userProfileBlockOnlineStatus = userProfileBlockOnlineStatus;
    this.userProfileBlockRemoveFromFriend = userProfileBlockRemoveFromFriend;
    this.userProfileBlockSetupStatus = userProfileBlockSetupStatus;
    this.userProfileBlockStatus = userProfileBlockStatus;
    this.userProfileBlockWriteMessage = userProfileBlockWriteMessage;
    this.userProfileBlockZodiac = userProfileBlockZodiac;
    this.userProfileIgnoredTextView = userProfileIgnoredTextView;
    this.vHeartBottomDivider = vHeartBottomDivider;
    this.vgHeart = vgHeart;
  }

  /**
   * Returns the same FrameLayout for the life of the binding; when the binding came from inflate
   * with attachToParent false, the caller must add this view to a hierarchy itself.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment; with a null parent, LayoutInflater
   * cannot build layout params for the root element, so the caller sizes and adds the view later.
   */
  @NonNull
  public static UserProfileInfoBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachment forced off, so the parent is used only to build layout params, then
   * adds the view by hand if asked; attachToParent true with a null parent throws a
   * NullPointerException at addView.
   */
  @NonNull
  public static UserProfileInfoBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root rather than the parent, and
    // bind needs that root.
    View root = inflater.inflate(R.layout.user_profile_info_block, parent, false);
    if (attachToParent) {
      // Adds the view as the parent's last child, using the layout params built from parent during
      // inflation.
      parent.addView(root);
    }
    // Binding runs after any attachment, so a failed lookup throws while the view is already added
    // to parent.
    return bind(root);
  }

  /**
   * Works on any view that is already inflated, not only one built by inflate. rootView must be a
   * FrameLayout with all 32 ids somewhere beneath it. Otherwise a NullPointerException (missing
   * id) or a ClassCastException (wrong type) is thrown.
   */
  @NonNull
  public static UserProfileInfoBlockBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // The labeled block lets every failed lookup jump straight to the shared error path after it,
    // while the success path returns from inside the block; nothing left in the block runs after a
    // break.
    missingId: {
      // id is assigned before each lookup, so that at any break it names exactly the view that was
      // not found.
      id = R.id.animationSnow;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself. Its generic result is cast to the declared local type, so a view with this id but
      // an unrelated class throws ClassCastException here instead of giving null.
      LottieAnimationView animationSnow = ViewBindings.findChildViewById(rootView, id);
      // Lookups stop at the first null, so later ids are never checked; when several views are
      // missing, only the earliest in this order is reported.
      if (animationSnow == null) {
        break missingId;
      }

      id = R.id.avatarBackgroundView;
      FrameLayout avatarBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (avatarBackgroundView == null) {
        break missingId;
      }

      id = R.id.countryLayout;
      LinearLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      id = R.id.isVipFlagImage;
      ImageView isVipFlagImage = ViewBindings.findChildViewById(rootView, id);
      if (isVipFlagImage == null) {
        break missingId;
      }

      id = R.id.ivHearts;
      ImageView ivHearts = ViewBindings.findChildViewById(rootView, id);
      if (ivHearts == null) {
        break missingId;
      }

      id = R.id.profileImageLayout;
      FrameLayout profileImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileImageLayout == null) {
        break missingId;
      }

      id = R.id.tvHeartIsTaken;
      TextView tvHeartIsTaken = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartIsTaken == null) {
        break missingId;
      }

      id = R.id.tvHeartUserName;
      TaborUserNameText tvHeartUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartUserName == null) {
        break missingId;
      }

      id = R.id.tvTake;
      TextView tvTake = ViewBindings.findChildViewById(rootView, id);
      if (tvTake == null) {
        break missingId;
      }

      // Four ids in this class are OutlinedButtonXL lookups (add, call, remove, write message);
      // each found view must be that class or a subclass of it.
      id = R.id.userProfileBlockAddToFriend;
      OutlinedButtonXL userProfileBlockAddToFriend = ViewBindings.findChildViewById(rootView, id);
      if (userProfileBlockAddToFriend == null) {
        break missingId;
      }

      id = R.id.userProfileBlockAge;
      TextView userProfileBlockAge = ViewBindings.findChildViewById(rootView, id);
      if (userProfileBlockAge == null) {
        break missingId;
      }

      id = R.id.userProfileBlockAvatar;
      TaborImageView userProfileBlockAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userProfileBlockAvatar == null) {
        break missingId;
      }

      id = R.id.userProfileBlockAvatarBackground;
      ImageView userProfileBlockAvatarBackground = ViewBindings.findChildViewById(rootView, id);
      if (userProfileBlockAvatarBackground == null) {
        break missingId;
      }

      id = R.id.userProfileBlockAvatarBackgroundOverlay;
      FrameLayout userProfileBlockAvatarBackgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (userProfileBlockAvatarBackgroundOverlay == null) {
        break missingId;
      }

      id = R.id.userProfileBlockCall;
      OutlinedButtonXL userProfileBlockCall = ViewBindings.findChildViewById(rootView, id);
      if (userProfileBlockCall == null) {
        break missingId;
      }

      id = R.id.userProfileBlockCityName;
      TextView userProfileBlockCityName = ViewBindings.findChildViewById(rootView, id);
      if (userProfileBlockCityName == null) {
        break missingId;
      }

      id = R.id.userProfileBlockCountryFlag;
      FlagWidget userProfileBlockCountryFlag = ViewBindings.findChildViewById(rootView, id);
      if (userProfileBlockCountryFlag == null) {
        break missingId;
      }

      // The three friendship LinearLayout groups have separate ids and each is required; a layout
      // that leaves any one of them out fails bind.
      id = R.id.userProfileBlockFriendshipConversationGroup;
      LinearLayout userProfileBlockFriendshipConversationGroup = ViewBindings.findChildViewById(rootView, id);
      if (userProfileBlockFriendshipConversationGroup == null) {
        break missingId;
      }

      id = R.id.userProfileBlockFriendshipGroup;
      LinearLayout userProfileBlockFriendshipGroup = ViewBindings.findChildViewById(rootView, id);
      if (userProfileBlockFriendshipGroup == null) {
        break missingId;
      }

      id = R.id.userProfileBlockFriendshipRequestGroup;
      LinearLayout userProfileBlockFriendshipRequestGroup = ViewBindings.findChildViewById(rootView, id);
      if (userProfileBlockFriendshipRequestGroup == null) {
        break missingId;
      }

      id = R.id.userProfileBlockIgnored;
      FrameLayout userProfileBlockIgnored = ViewBindings.findChildViewById(rootView, id);
      if (userProfileBlockIgnored == null) {
        break missingId;
      }

      id = R.id.userProfileBlockLastVisit;
      TaborRelativeDateTimeView userProfileBlockLastVisit = ViewBindings.findChildViewById(rootView, id);
      if (userProfileBlockLastVisit == null) {
        break missingId;
      }

      id = R.id.userProfileBlockName;
      TextView userProfileBlockName = ViewBindings.findChildViewById(rootView, id);
      if (userProfileBlockName == null) {
        break missingId;
      }

      id = R.id.userProfileBlockOnlineStatus;
      StatusWidget userProfileBlockOnlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (userProfileBlockOnlineStatus == null) {
        break missingId;
      }

      id = R.id.userProfileBlockRemoveFromFriend;
      OutlinedButtonXL userProfileBlockRemoveFromFriend = ViewBindings.findChildViewById(rootView, id);
      if (userProfileBlockRemoveFromFriend == null) {
        break missingId;
      }

      id = R.id.userProfileBlockSetupStatus;
      TextView userProfileBlockSetupStatus = ViewBindings.findChildViewById(rootView, id);
      if (userProfileBlockSetupStatus == null) {
        break missingId;
      }

      id = R.id.userProfileBlockStatus;
      TextView userProfileBlockStatus = ViewBindings.findChildViewById(rootView, id);
      if (userProfileBlockStatus == null) {
        break missingId;
      }

      id = R.id.userProfileBlockWriteMessage;
      OutlinedButtonXL userProfileBlockWriteMessage = ViewBindings.findChildViewById(rootView, id);
      if (userProfileBlockWriteMessage == null) {
        break missingId;
      }

      id = R.id.userProfileBlockZodiac;
      TextView userProfileBlockZodiac = ViewBindings.findChildViewById(rootView, id);
      if (userProfileBlockZodiac == null) {
        break missingId;
      }

      id = R.id.userProfileIgnoredTextView;
      TextView userProfileIgnoredTextView = ViewBindings.findChildViewById(rootView, id);
      if (userProfileIgnoredTextView == null) {
        break missingId;
      }

      id = R.id.vHeartBottomDivider;
      MaterialDivider vHeartBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vHeartBottomDivider == null) {
        break missingId;
      }

      // Last required id; reaching the return below means all 32 lookups gave non-null views.
      id = R.id.vgHeart;
      FrameLayout vgHeart = ViewBindings.findChildViewById(rootView, id);
      if (vgHeart == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of the wrong type surfaces as
      // ClassCastException rather than as a missing-id error.
      return new UserProfileInfoBlockBinding((FrameLayout) rootView, animationSnow,
          avatarBackgroundView, countryLayout, isVipFlagImage, ivHearts, profileImageLayout,
          tvHeartIsTaken, tvHeartUserName, tvTake, userProfileBlockAddToFriend, userProfileBlockAge,
          userProfileBlockAvatar, userProfileBlockAvatarBackground,
          userProfileBlockAvatarBackgroundOverlay, userProfileBlockCall, userProfileBlockCityName,
          userProfileBlockCountryFlag, userProfileBlockFriendshipConversationGroup,
          userProfileBlockFriendshipGroup, userProfileBlockFriendshipRequestGroup,
          userProfileBlockIgnored, userProfileBlockLastVisit, userProfileBlockName,
          userProfileBlockOnlineStatus, userProfileBlockRemoveFromFriend,
          userProfileBlockSetupStatus, userProfileBlockStatus, userProfileBlockWriteMessage,
          userProfileBlockZodiac, userProfileIgnoredTextView, vHeartBottomDivider, vgHeart);
    }
    // Reached only through a break. getResourceName turns the int id into a name of the form
    // package:id/entry. For example, if the first 31 lookups succeed and only vgHeart is absent,
    // the name ends in id/vgHeart.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message carries the resolved id
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
