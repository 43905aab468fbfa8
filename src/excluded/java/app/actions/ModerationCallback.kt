/*
 * Runs one of four actions chosen by callingId, casting arg1 to the type that action needs, so a
 * mismatched arg1 throws ClassCastException. Id 1 hands arg to nq0.l0, id 2 records a metric and
 * opens photo search, id 0 shows a profile dialog filled with fixed sample text, and any other id
 * closes the moderation host and opens photo upload.
 */
package app.actions

import app.dialog2.DialogData2
import app.dialog2.ProfileState
import app.host.DialogHost
import app.moderation.ModerationHost
import services.ServicesMainFragment
import app.transition.TransitionManager
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.UserProfile2
import yads.nq0

internal class ModerationCallback(@JvmField val callingId: Int, @JvmField val arg1: Any) : () -> Unit {

	override fun invoke() { val arg = arg1

        when (callingId) {
            1 -> {
                nq0.l0(arg as nq0)
            }

            2 -> {
                val fragment = arg as ServicesMainFragment
                // The metric is recorded before navigation starts.
                fragment.metricaRepository.photosSearchPhotos()
                fragment.transitionManager.openPhotosSearch(fragment.requireActivity(), 0L)
            }

            0 -> {
                val dialogHost = arg as DialogHost
                // The done button starts disabled; the done and extra actions are both built with
                // id 0.
                dialogHost.show(state = ProfileState(
                    data = DialogData2(
                        message = "Текстовое сообщение пользователю. Текстовое сообщение для пользователя.",
                        pictureId = R.drawable.ic_photo,
                        doneEnabled = false,
                        doneLabel = "Подключить VIP",
                        doneAction = DialogDoneAction(0),
                        extLabel = "Добавить фото",
                        extAction = DialogExtraAction(0)
                    ),
                    profile = UserProfile2(
                        id = 1,
                        isOnline = false,
                        cardApplicationStatus = null,
                        name = "Александра",
                        age = 34
                    ),
                ))
            }

            else -> {
			val parent = arg as ModerationHost
                // The host is closed first, then its activity is used as the context for opening
                // photo upload.
                parent.close()
                TransitionManager.openPhotoUpload(
                    context = parent.requireActivity(),
                    uploadPhotoToAlbumJob = null
                )
            }
		}
	}
}
