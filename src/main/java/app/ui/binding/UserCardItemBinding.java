/*
 * Binds an already inflated user card whose FrameLayout root holds an avatar, a user name, age,
 * city, a title and top text, two relative date views, four image views and a content frame. bind
 * checks the thirteen children one after another in the order of the constructor's parameters. The
 * first missing child ends the search with a NullPointerException carrying its resource name. When
 * all are present, the references go into public final fields that never change afterwards.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.AvatarWidget;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;
import ru.dalmenix.search2.widgets.TaborUserNameText;

public final class UserCardItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final AvatarWidget avatar;

  @NonNull
  public final TextView city;

  /**
   * date and lastDate share a type and differ only by id (userCardDate versus userCardLastDate),
   * so their order in bind and in the constructor must stay aligned.
   */
  @NonNull
  public final TaborRelativeDateTimeView date;

  /**
   * The four ImageView fields are also interchangeable by type; each takes the view found under
   * its own userCard id.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TaborRelativeDateTimeView lastDate;

  @NonNull
  public final TextView topText;

  /**
   * A FrameLayout descendant found by ResourceIds2.userCardContent, separate from the private root
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TaborUserNameText userName;

  @NonNull
  public final ImageView lastIcon;

  /**
   * Argument order must match the call at the end of bind, because several parameters share types
   * and the compiler would not catch a swap.
   */
  private UserCardItemBinding(@NonNull FrameLayout rootView, @NonNull TextView age,
      @NonNull AvatarWidget avatar, @NonNull TextView city,
      @NonNull TaborRelativeDateTimeView date, @NonNull ImageView icon,
      @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon, @NonNull TextView title,
      @NonNull TaborRelativeDateTimeView lastDate, @NonNull TextView topText,
      @NonNull FrameLayout content, @NonNull TaborUserNameText userName,
      @NonNull ImageView lastIcon) {
    this.rootView = rootView;
    this.age = age;
    this.avatar = avatar;
    this.city = city;
    this.date = date;
    this.icon = icon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.title = title;
    this.lastDate = lastDate;
    this.topText = topText;
    this.content = content;
    this.userName = userName;
    this.lastIcon = lastIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCardItemBinding bind(@NonNull View rootView) {
    // After a break this holds the failing id. For instance, if userCardTitle is absent, the seven
    // views before it were found and the five after it are never searched.
    int id;
    missingId: {
      id = ResourceIds2.userCardAge;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = ResourceIds2.userCardAvatar;
      AvatarWidget avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds2.userCardCity;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = ResourceIds2.userCardDate;
      TaborRelativeDateTimeView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = ResourceIds2.userCardIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds2.userCardSecondIcon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = ResourceIds2.userCardThirdIcon;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = ResourceIds2.userCardTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds2.userCardLastDate;
      TaborRelativeDateTimeView lastDate = ViewBindings.findChildViewById(rootView, id);
      if (lastDate == null) {
        break missingId;
      }

      id = ResourceIds2.userCardTopText;
      TextView topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      id = ResourceIds2.userCardContent;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ResourceIds2.userCardUserName;
      TaborUserNameText userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = ResourceIds2.userCardLastIcon;
      ImageView lastIcon = ViewBindings.findChildViewById(rootView, id);
      if (lastIcon == null) {
        break missingId;
      }

      // Runs only when all thirteen lookups succeeded; a root that is not a FrameLayout fails this
      // cast.
      return new UserCardItemBinding((FrameLayout) rootView, age, avatar, city, date, icon,
          secondIcon, thirdIcon, title, lastDate, topText, content, userName, lastIcon);
    }
    // The message carries the resource name of the id that stopped the search, so the missing view
    // can be identified from the exception alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
