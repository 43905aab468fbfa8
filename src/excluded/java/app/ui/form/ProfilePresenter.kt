/*
 * Shows a profile on an avatar view, or clears the view when no profile is loaded; bind picks one
 * of these two paths by model type.
 */
package app.ui.form

import app.ui.form.ProfilePresenter.ProfileModel.EmptyProfile
import app.ui.form.ProfilePresenter.ProfileModel.LoadedProfile
import app.ui.views.AvatarView
import app.ui.views.update
import checkout.Profiles.Profile

class ProfilePresenter {

  sealed interface ProfileModel {
    class LoadedProfile(
      val profile: Profile,
      val enabled: Boolean
    ) : ProfileModel

    object EmptyProfile : ProfileModel
  }

  private fun clearView(view: AvatarView) {
    view.update {
      name = ""
      // An empty profile leaves the avatar blank and disabled, with no image.
      disabled = true
      image = null
    }
  }

  private fun bindProfile(data: LoadedProfile, view: AvatarView) {
    val profile = data.profile
    view.update {
      name = profile.name
      // enabled=true leaves the avatar active, and false disables it.
      disabled = !data.enabled
      image = profile.image
    }
  }

  fun bind(data: ProfileModel, view: AvatarView) {
    when (data) {
      is EmptyProfile -> clearView(view)
      is LoadedProfile -> bindProfile(data, view)
    }
  }

}
