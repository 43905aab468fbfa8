package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.o_2
import androidx.viewbinding.ViewBinding
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.CityTextView
import ru.dalmenix.search2.widgets.TaborFlagView
import ru.dalmenix.search2.widgets.TaborImageView
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView
import ru.dalmenix.search2.widgets.TaborUserNameText

/**
 * Binding for a profile list item with a FrameLayout root and nineteen constructor values.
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
  override fun getRoot(): View = rootView

  companion object {
    /**
     * Children are checked one by one in source order; the first absent ID throws
     * NullPointerException naming that resource, and later ones are not reached.
     */
    @JvmStatic
    fun bind(view: View): ProfileItemBinding {
      val avatarLayout = o_2.b(R.id.avatar_layout, view) as FrameLayout?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.avatar_layout)}")
      val birthdayIcon = o_2.b(R.id.birthdayIcon, view) as ImageView?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.birthdayIcon)}")
      // contentRight is only checked: it must exist and be a FrameLayout, yet the value is dropped
      // and no property holds it.
      o_2.b(R.id.contentRight, view) as FrameLayout?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.contentRight)}")
      // Both date views, bottom and right, are required and bound to separate properties.
      val dateBottom =
          o_2.b(R.id.dateTextVewBottom, view) as TaborRelativeDateTimeView?
              ?: throw NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.dateTextVewBottom
                )
              }")
      val dateRight =
          o_2.b(R.id.dateTextVewRight, view) as TaborRelativeDateTimeView?
              ?: throw NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.dateTextVewRight
                )
              }")
      // The root is cast here, midway, so a root that is not a FrameLayout throws
      // ClassCastException before velsaVikView and the later children are checked.
      val rootLayout = view as FrameLayout
      val velsaVikLayout =
          o_2.b(R.id.velsaVikView, view) as LinearLayout?
              ?: throw NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.velsaVikView
                )
              }")
      // Both status balloons, bottom and right, are required TextViews.
      val balloonBottom =
          o_2.b(R.id.status_balloon_bottom, view) as TextView?
              ?: throw NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.status_balloon_bottom
                )
              }")
      val balloonRight =
          o_2.b(R.id.status_balloon_right, view) as TextView?
              ?: throw NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.status_balloon_right
                )
              }")
      val ageText = o_2.b(R.id.tabor_profile_item_age_text, view) as TextView?
          ?: throw NullPointerException("Missing required view with ID: ${
            view.resources.getResourceName(
                R.id.tabor_profile_item_age_text
            )
          }")
      // avatarImage and avatarDummy are separate required views; the dummy is a plain ImageView,
      // not a TaborImageView.
      val avatarImage =
          o_2.b(R.id.tabor_profile_item_avatar_image, view) as TaborImageView?
              ?: throw NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.tabor_profile_item_avatar_image
                )
              }")
      val avatarDummy =
          o_2.b(R.id.tabor_profile_item_avatar_image_dummy, view) as ImageView?
              ?: throw NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.tabor_profile_item_avatar_image_dummy
                )
              }")
      // vipImage, onlineStatusImage, profileUpImage and starImage are all plain ImageViews, so IDs
      // swapped among them would still pass the casts.
      val vipImage =
          o_2.b(R.id.tabor_profile_item_avatar_vip_image, view) as ImageView?
              ?: throw NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id
                        .tabor_profile_item_avatar_vip_image
                )
              }")
      val cityText =
          o_2.b(R.id.tabor_profile_item_city_text, view) as CityTextView?
              ?: throw NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.tabor_profile_item_city_text
                )
              }")
      val flagView =
          o_2.b(R.id.tabor_profile_item_flag_view, view) as TaborFlagView?
              ?: throw NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.tabor_profile_item_flag_view
                )
              }")
      // Each cast is to a nullable type, so a null result reaches the elvis and throws
      // NullPointerException; a view of the wrong class throws ClassCastException instead.
      val onlineStatusImage =
          o_2.b(R.id.tabor_profile_item_online_status_image, view) as ImageView?
              ?: throw NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id
                        .tabor_profile_item_online_status_image
                )
              }")
      val profileUpImage =
          o_2.b(R.id.tabor_profile_item_profile_up_image, view) as ImageView?
              ?: throw NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id
                        .tabor_profile_item_profile_up_image
                )
              }")
      val starImage =
          o_2.b(R.id.tabor_profile_item_star_image, view) as ImageView?
              ?: throw NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.tabor_profile_item_star_image
                )
              }")
      val userNameText =
          o_2.b(R.id.tabor_profile_item_user_name_text, view) as TaborUserNameText?
              ?: throw NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id
                        .tabor_profile_item_user_name_text
                )
              }")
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
