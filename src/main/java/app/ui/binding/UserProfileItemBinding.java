/*
 * Binds a FrameLayout-rooted item layout to 32 typed child views: Lottie animation, frames, rows,
 * images, texts, four OutlinedButtonXL buttons, widgets and a MaterialDivider. bind looks each
 * child up by id in field order and stops at the first one absent. It then throws a
 * NullPointerException naming that id; otherwise it passes all 32 views to the private
 * constructor. Instances are read only through the public final fields and getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.divider.MaterialDivider;

import resources.ResourceIds2;

import ru.dalmenix.search2.core_ui.components.OutlinedButtonXL;
import ru.dalmenix.search2.widgets.FlagWidget;
import ru.dalmenix.search2.widgets.StatusWidget;
import ru.dalmenix.search2.widgets.TaborImageView;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;
import ru.dalmenix.search2.widgets.TaborUserNameText;

public final class UserProfileItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; the views in the public fields below all come from the tree under this
   * root.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A LottieAnimationView from the Lottie library, checked first, so its absence is reported ahead
   * of every other missing view.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final FrameLayout avatarFrame;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final FrameLayout statusFrame;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TaborUserNameText userNameText;

  @NonNull
  public final TextView locationText;

  /**
   * One of four OutlinedButtonXL fields, each resolved under its own id; the field name decides
   * which button is which, not their type.
   */
  @NonNull
  public final OutlinedButtonXL firstButton;

  @NonNull
  public final TextView heightText;

  @NonNull
  public final TaborImageView photoView;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final FrameLayout photoFrame;

  @NonNull
  public final OutlinedButtonXL secondButton;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final FlagWidget flagWidget;

  /**
   * row1Layout, row2Layout and row3Layout are three separate LinearLayouts looked up under three
   * ids, in that order.
   */
  @NonNull
  public final LinearLayout row1Layout;

  @NonNull
  public final LinearLayout row2Layout;

  @NonNull
  public final LinearLayout row3Layout;

  @NonNull
  public final FrameLayout footerFrame;

  @NonNull
  public final TaborRelativeDateTimeView dateTimeView;

  @NonNull
  public final TextView joinedText;

  @NonNull
  public final StatusWidget statusWidget;

  @NonNull
  public final OutlinedButtonXL thirdButton;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final OutlinedButtonXL fourthButton;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  /**
   * A MaterialDivider from Material Components, the second-to-last lookup in bind.
   */
  @NonNull
  public final MaterialDivider dividerView;

  @NonNull
  public final FrameLayout bottomFrame;

  /**
   * Private, so bind is the only way to create an instance; arguments follow the same order as the
   * lookups.
   */
  private UserProfileItemBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull FrameLayout avatarFrame,
      @NonNull LinearLayout topLayout, @NonNull ImageView avatarImage,
      @NonNull ImageView badgeImage, @NonNull FrameLayout statusFrame, @NonNull TextView ageText,
      @NonNull TaborUserNameText userNameText, @NonNull TextView locationText,
      @NonNull OutlinedButtonXL firstButton, @NonNull TextView heightText,
      @NonNull TaborImageView photoView, @NonNull ImageView thumbImage,
      @NonNull FrameLayout photoFrame, @NonNull OutlinedButtonXL secondButton,
      @NonNull TextView ratingText, @NonNull FlagWidget flagWidget, @NonNull LinearLayout row1Layout,
      @NonNull LinearLayout row2Layout, @NonNull LinearLayout row3Layout,
      @NonNull FrameLayout footerFrame, @NonNull TaborRelativeDateTimeView dateTimeView,
      @NonNull TextView joinedText, @NonNull StatusWidget statusWidget,
      @NonNull OutlinedButtonXL thirdButton, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull OutlinedButtonXL fourthButton, @NonNull TextView labelThree,
      @NonNull TextView labelFour, @NonNull MaterialDivider dividerView,
      @NonNull FrameLayout bottomFrame) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.avatarFrame = avatarFrame;
    this.topLayout = topLayout;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.statusFrame = statusFrame;
    this.ageText = ageText;
    this.userNameText = userNameText;
    this.locationText = locationText;
    this.firstButton = firstButton;
    this.heightText = heightText;
    this.photoView = photoView;
    this.thumbImage = thumbImage;
    this.photoFrame = photoFrame;
    this.secondButton = secondButton;
    this.ratingText = ratingText;
    this.flagWidget = flagWidget;
    this.row1Layout = row1Layout;
    this.row2Layout = row2Layout;
    this.row3Layout = row3Layout;
    this.footerFrame = footerFrame;
    this.dateTimeView = dateTimeView;
    this.joinedText = joinedText;
    this.statusWidget = statusWidget;
    this.thirdButton = thirdButton;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.fourthButton = fourthButton;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.dividerView = dividerView;
    this.bottomFrame = bottomFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileItemBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup id is set to the id about to be tried, so a break leaves it on the
    // missing view. With animationView present but avatarFrame absent, the block exits at the
    // second check and the message names avatarFrame.
    missingId: {
      id = ResourceIds2.animationView;
      // findChildViewById is generic and casts to the local's type; a view found under this id
      // that is not a LottieAnimationView throws ClassCastException.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = ResourceIds2.avatarFrame;
      FrameLayout avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = ResourceIds2.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = ResourceIds2.avatarImage;
      // avatarImage and badgeImage are both plain ImageViews but have separate ids, so each has
      // its own check and its own possible error.
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ResourceIds2.badgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ResourceIds2.statusFrame;
      FrameLayout statusFrame = ViewBindings.findChildViewById(rootView, id);
      if (statusFrame == null) {
        break missingId;
      }

      id = ResourceIds2.ageText;
      TextView ageText = ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = ResourceIds2.userNameText;
      // The lookup casts to TaborUserNameText, so a plain TextView with this id throws
      // ClassCastException instead of being accepted.
      TaborUserNameText userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = ResourceIds2.locationText;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = ResourceIds2.firstButton;
      // The first of four OutlinedButtonXL lookups; the others follow under secondButton,
      // thirdButton and fourthButton.
      OutlinedButtonXL firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds2.heightText;
      TextView heightText = ViewBindings.findChildViewById(rootView, id);
      if (heightText == null) {
        break missingId;
      }

      id = ResourceIds2.photoView;
      // The lookup casts to TaborImageView, so an ordinary ImageView under the photoView id fails
      // with ClassCastException.
      TaborImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = ResourceIds2.thumbImage;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = ResourceIds2.photoFrame;
      FrameLayout photoFrame = ViewBindings.findChildViewById(rootView, id);
      if (photoFrame == null) {
        break missingId;
      }

      id = ResourceIds2.secondButton;
      OutlinedButtonXL secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ResourceIds2.ratingText;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = ResourceIds2.flagWidget;
      // A FlagWidget lookup; a missing view stops binding here, so the 14 views after it are never
      // looked up.
      FlagWidget flagWidget = ViewBindings.findChildViewById(rootView, id);
      if (flagWidget == null) {
        break missingId;
      }

      id = ResourceIds2.row1Layout;
      // Each row is checked separately; if row2Layout and row3Layout are both absent, only
      // row2Layout's name reaches the message.
      LinearLayout row1Layout = ViewBindings.findChildViewById(rootView, id);
      if (row1Layout == null) {
        break missingId;
      }

      id = ResourceIds2.row2Layout;
      LinearLayout row2Layout = ViewBindings.findChildViewById(rootView, id);
      if (row2Layout == null) {
        break missingId;
      }

      id = ResourceIds2.row3Layout;
      LinearLayout row3Layout = ViewBindings.findChildViewById(rootView, id);
      if (row3Layout == null) {
        break missingId;
      }

      id = ResourceIds2.footerFrame;
      FrameLayout footerFrame = ViewBindings.findChildViewById(rootView, id);
      if (footerFrame == null) {
        break missingId;
      }

      id = ResourceIds2.dateTimeView;
      // A TaborRelativeDateTimeView lookup; another view class under this id throws
      // ClassCastException.
      TaborRelativeDateTimeView dateTimeView = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeView == null) {
        break missingId;
      }

      id = ResourceIds2.joinedText;
      TextView joinedText = ViewBindings.findChildViewById(rootView, id);
      if (joinedText == null) {
        break missingId;
      }

      id = ResourceIds2.statusWidget;
      // A StatusWidget lookup, separate from statusFrame, which was checked earlier under its own
      // id.
      StatusWidget statusWidget = ViewBindings.findChildViewById(rootView, id);
      if (statusWidget == null) {
        break missingId;
      }

      id = ResourceIds2.thirdButton;
      OutlinedButtonXL thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = ResourceIds2.labelOne;
      // labelOne and labelTwo are found after thirdButton, and labelThree and labelFour after
      // fourthButton, so their order in the error path follows that sequence.
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ResourceIds2.labelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ResourceIds2.fourthButton;
      OutlinedButtonXL fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = ResourceIds2.labelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ResourceIds2.labelFour;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = ResourceIds2.dividerView;
      MaterialDivider dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ResourceIds2.bottomFrame;
      // The last of the 32 lookups; the return below is reached only when all of them have
      // returned a non-null view.
      FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a FrameLayout; the arguments must stay in the
      // constructor's parameter order.
      return new UserProfileItemBinding((FrameLayout) rootView, animationView, avatarFrame, topLayout, avatarImage, badgeImage, statusFrame, ageText, userNameText, locationText, firstButton, heightText, photoView, thumbImage, photoFrame, secondButton, ratingText, flagWidget, row1Layout, row2Layout, row3Layout, footerFrame, dateTimeView, joinedText, statusWidget, thirdButton, labelOne, labelTwo, fourthButton, labelThree, labelFour, dividerView, bottomFrame);
    }
    // getResourceName turns the id left from the failed lookup into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break, so the message names just the first missing id in lookup order,
    // even if several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
