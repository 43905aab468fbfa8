/*
 * Binds one profile row: a FrameLayout root with an avatar area, bottom and right variants of the
 * date and status balloon, age, city, flag, user name and several status icons. bind walks
 * eighteen ids in a fixed order and stops at the first absent one, throwing a NullPointerException
 * that carries that id's resource name; a view of the wrong class under an id fails its cast with
 * ClassCastException instead. The resolved views go to the constructor, which only stores them.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBinding
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.CityTextView
import ru.dalmenix.search2.widgets.TaborFlagView
import ru.dalmenix.search2.widgets.TaborImageView
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView
import ru.dalmenix.search2.widgets.TaborUserNameText

/**
 * The fields are plain references and nothing re-checks them after bind, so holding a binding
 * keeps every view of the row reachable.
 */
class ProfileItemBinding(
  val rootView: FrameLayout,
  val avatarLayout: FrameLayout,
  val birthdayIcon: ImageView,
  val dateBottom: TaborRelativeDateTimeView,
  val dateRight: TaborRelativeDateTimeView,
  val contentLayout: FrameLayout,
  val velsaVikLayout: LinearLayout,
  val balloonBottom: TextView,
  val balloonRight: TextView,
  val ageText: TextView,
  val avatarImage: TaborImageView,
  val avatarDummy: ImageView,
  val vipImage: ImageView,
  val cityText: CityTextView,
  val flagView: TaborFlagView,
  val onlineStatusImage: ImageView,
  val profileUpImage: ImageView,
  val starImage: ImageView,
  val userNameText: TaborUserNameText
) : ViewBinding {
  /**
   * Returns the FrameLayout that bind took from the view it was given.
   */
  override fun getRoot(): View = rootView

  companion object {
    @JvmStatic
    fun bind(view: View): ProfileItemBinding {
      // findChildViewById skips the root itself, so each id must belong to a descendant;
      // avatar_layout is checked first, so its absence is the first failure reported.
      val avatarLayout = ViewBindings.findChildViewById(view, R.id.avatar_layout) as FrameLayout?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.avatar_layout)}")
      val birthdayIcon = ViewBindings.findChildViewById(view, R.id.birthdayIcon) as ImageView?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.birthdayIcon)}")
      // contentRight must exist and be a FrameLayout, but the reference is dropped and no field
      // keeps it.
      ViewBindings.findChildViewById(view, R.id.contentRight) as FrameLayout?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.contentRight)}")
      // The bottom and right date views are separate ids, each required and each typed
      // TaborRelativeDateTimeView; the dateTextVew spelling must match the layout id exactly for
      // the R.id constant to exist.
      val dateBottom =
          ViewBindings.findChildViewById(view, R.id.dateTextVewBottom) as TaborRelativeDateTimeView?
              ?: throw NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.dateTextVewBottom
                )
              }")
      val dateRight =
          ViewBindings.findChildViewById(view, R.id.dateTextVewRight) as TaborRelativeDateTimeView?
              ?: throw NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.dateTextVewRight
                )
              }")
      // The root is cast here, midway, so a root that is not a FrameLayout throws
      // ClassCastException before velsaVikView and the later children are checked.
      val rootLayout = view as FrameLayout
      // velsaVikView must be a LinearLayout, unlike the FrameLayout containers around it.
      val velsaVikLayout =
          ViewBindings.findChildViewById(view, R.id.velsaVikView) as LinearLayout?
              ?: throw NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.velsaVikView
                )
              }")
      // The status balloons are TextViews; a balloon of any other class under these ids throws
      // ClassCastException.
      val balloonBottom =
          ViewBindings.findChildViewById(view, R.id.status_balloon_bottom) as TextView?
              ?: throw NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.status_balloon_bottom
                )
              }")
      val balloonRight =
          ViewBindings.findChildViewById(view, R.id.status_balloon_right) as TextView?
              ?: throw NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.status_balloon_right
                )
              }")
      // From here on the ids share the tabor_profile_item_ prefix; renaming any of them in the
      // layout changes the generated R.id field and breaks compilation here.
      val ageText = ViewBindings.findChildViewById(view, R.id.tabor_profile_item_age_text) as TextView?
          ?: throw NullPointerException("Missing required view with ID: ${
            view.resources.getResourceName(
                R.id.tabor_profile_item_age_text
            )
          }")
      // avatarImage must be a TaborImageView while avatarDummy below is a plain ImageView; they
      // are looked up separately and both must be present.
      val avatarImage =
          ViewBindings.findChildViewById(view, R.id.tabor_profile_item_avatar_image) as TaborImageView?
              ?: throw NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.tabor_profile_item_avatar_image
                )
              }")
      val avatarDummy =
          ViewBindings.findChildViewById(view, R.id.tabor_profile_item_avatar_image_dummy) as ImageView?
              ?: throw NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.tabor_profile_item_avatar_image_dummy
                )
              }")
      val vipImage =
          ViewBindings.findChildViewById(view, R.id.tabor_profile_item_avatar_vip_image) as ImageView?
              ?: throw NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id
                        .tabor_profile_item_avatar_vip_image
                )
              }")
      // cityText and flagView use custom widget types, so these casts tie the binding to
      // CityTextView and TaborFlagView specifically.
      val cityText =
          ViewBindings.findChildViewById(view, R.id.tabor_profile_item_city_text) as CityTextView?
              ?: throw NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.tabor_profile_item_city_text
                )
              }")
      val flagView =
          ViewBindings.findChildViewById(view, R.id.tabor_profile_item_flag_view) as TaborFlagView?
              ?: throw NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.tabor_profile_item_flag_view
                )
              }")
      // The online-status, profile-up and star icons are plain ImageViews, so the casts accept any
      // ImageView subclass under those ids.
      val onlineStatusImage =
          ViewBindings.findChildViewById(view, R.id.tabor_profile_item_online_status_image) as ImageView?
              ?: throw NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id
                        .tabor_profile_item_online_status_image
                )
              }")
      val profileUpImage =
          ViewBindings.findChildViewById(view, R.id.tabor_profile_item_profile_up_image) as ImageView?
              ?: throw NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id
                        .tabor_profile_item_profile_up_image
                )
              }")
      val starImage =
          ViewBindings.findChildViewById(view, R.id.tabor_profile_item_star_image) as ImageView?
              ?: throw NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.tabor_profile_item_star_image
                )
              }")
      // userNameText is the last lookup; reaching the return means every required id was found
      // with the expected type.
      val userNameText =
          ViewBindings.findChildViewById(view, R.id.tabor_profile_item_user_name_text) as TaborUserNameText?
              ?: throw NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id
                        .tabor_profile_item_user_name_text
                )
              }")
      // Arguments are positional and must follow the constructor's order; several neighbours share
      // a type, such as the ImageView fields, so a swap among them would still compile.
      return ProfileItemBinding(
        rootLayout, avatarLayout, birthdayIcon, dateBottom, dateRight,
        rootLayout, velsaVikLayout, balloonBottom,
        balloonRight, ageText, avatarImage, avatarDummy, vipImage,
        cityText, flagView, onlineStatusImage, profileUpImage, starImage,
        userNameText
      )
    }
  }
}
