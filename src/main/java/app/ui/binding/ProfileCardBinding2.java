/*
 * Connects a profile card layout to typed references for its photo, user name, city, flag, dates,
 * three text views, five icons and several frames. It has no inflate method, so callers pass a
 * view that is already inflated to bind. Bind looks up eighteen children by ID in a fixed order
 * and stops at the first one missing, throwing a NullPointerException that names it. The frame3
 * field does not come from a lookup: it is the root view itself.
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

import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.CityTextView;
import ru.dalmenix.search2.widgets.TaborFlagView;
import ru.dalmenix.search2.widgets.TaborImageView;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;
import ru.dalmenix.search2.widgets.TaborUserNameText;

public final class ProfileCardBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final FrameLayout frame2;

  @NonNull
  public final TaborRelativeDateTimeView date1;

  @NonNull
  public final TaborRelativeDateTimeView date2;

  /**
   * The same object as root, taken from the root view rather than looked up by ID.
   */
  @NonNull
  public final FrameLayout frame3;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TaborImageView photo;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final CityTextView city;

  @NonNull
  public final TaborFlagView flag;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final ImageView icon5;

  @NonNull
  public final TaborUserNameText userName;

  /**
   * Private, so instances come only from bind, after all eighteen lookups have returned non-null
   * views.
   */
  private ProfileCardBinding2(@NonNull FrameLayout root, @NonNull FrameLayout frame,
      @NonNull ImageView image1, @NonNull FrameLayout frame2,
      @NonNull TaborRelativeDateTimeView date1, @NonNull TaborRelativeDateTimeView date2,
      @NonNull FrameLayout frame3, @NonNull LinearLayout layout, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3, @NonNull TaborImageView photo,
      @NonNull ImageView icon1, @NonNull ImageView icon2, @NonNull CityTextView city,
      @NonNull TaborFlagView flag, @NonNull ImageView icon3, @NonNull ImageView icon4,
      @NonNull ImageView icon5, @NonNull TaborUserNameText userName) {
    this.root = root;
    this.frame = frame;
    this.image1 = image1;
    this.frame2 = frame2;
    this.date1 = date1;
    this.date2 = date2;
    this.frame3 = frame3;
    this.layout = layout;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.photo = photo;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.city = city;
    this.flag = flag;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.userName = userName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileCardBinding2 bind(@NonNull View rootView) {
    // Always holds the ID currently being looked up, so after a break it identifies the first
    // missing child.
    int id;
    missingId: {
      id = ResourceIds2.profileFrame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ResourceIds2.profileImage;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = ResourceIds2.profileSecondFrame;
      FrameLayout frame2 = ViewBindings.findChildViewById(rootView, id);
      if (frame2 == null) {
        break missingId;
      }

      id = ResourceIds2.profileFirstDate;
      TaborRelativeDateTimeView date1 = ViewBindings.findChildViewById(rootView, id);
      if (date1 == null) {
        break missingId;
      }

      id = ResourceIds2.profileSecondDate;
      TaborRelativeDateTimeView date2 = ViewBindings.findChildViewById(rootView, id);
      if (date2 == null) {
        break missingId;
      }

      // This cast runs partway through the lookups. If the root is not a FrameLayout, a
      // ClassCastException is thrown here, before the content layout and later views are checked.
      // Any missing view among the first five is still reported first.
      FrameLayout frame3 = (FrameLayout) rootView;

      id = ResourceIds2.profileContent;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ResourceIds2.profileFirstText;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = ResourceIds2.profileSecondText;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = ResourceIds2.profileThirdText;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = ResourceIds2.profilePhoto;
      TaborImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = ResourceIds2.profileFirstIcon;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = ResourceIds2.profileSecondIcon;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = ResourceIds2.profileCity;
      CityTextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = ResourceIds2.profileFlag;
      TaborFlagView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = ResourceIds2.profileThirdIcon;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = ResourceIds2.profileFourthIcon;
      ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = ResourceIds2.profileFifthIcon;
      ImageView icon5 = ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
        break missingId;
      }

      id = ResourceIds2.profileUserName;
      TaborUserNameText userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds; root and frame3 receive the same root reference.
      return new ProfileCardBinding2((FrameLayout) rootView, frame, image1, frame2, date1, date2, frame3, layout, text1, text2, text3, photo, icon1, icon2, city, flag, icon3, icon4, icon5, userName);
    }
    // Example: if everything up to the flag is found but the third icon is missing, id holds
    // profileThirdIcon and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
