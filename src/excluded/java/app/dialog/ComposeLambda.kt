/*
 * Builds one of three pieces of content chosen by kind, from a target of the matching type. Kind 0
 * builds an info dialog on a ContentDialogFragment: a picture, a hint title, an optional message,
 * an add-photo button and a later button. Kind 1 builds AuthorizationContent from an
 * AuthorizationActivity and that activity's handlers. Any other kind builds a UserProfileInfo for
 * a UserProfile2 with fixed flags.
 */
package app.dialog

import authflow.ActivityNavigation
import authflow.ActivityTask
import authflow.AuthorizationContent
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.authorization.AuthorizationActivity

internal class ComposeLambda(private val kind: Int, private val target: Any?) : Function2<Any?, Any?, Any?> {

    /**
     * Neither branch reads p1 or p2. A target of the wrong type for its kind throws
     * ClassCastException at the cast.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> (target as ContentDialogFragment).run {
            val title = getString(R.string.user_profile_heart_hint_title)

            // a blank message is shown as no message at all
            val heartNeedMessage = stateHolder.value!!
            val description = if (heartNeedMessage.isBlank()) null else heartNeedMessage

            // One bound reference serves both the later button and the close action.
            val mainCallback = ::dismiss

            // The done button is enabled. The later button and the close action both just
            // dismiss.
            val dataHeart = DialogData2(
                pictureId = R.drawable.pic_dialog_photographer,
                title = title,
                message = description,
                doneLabel = getString(R.string.user_profile_heart_add_photo),
                doneAction = MultiSupplier(0, this),
                doneEnabled = true,
                extLabel = getString(R.string.base_later),
                extAction = mainCallback,
                closeAction = mainCallback,
            )
            DialogHost(DialogState.InfoState(dataHeart))
        }

        1 -> (target as AuthorizationActivity).run {
            // The login, registration, restore, terms, privacy and help handlers are passed as
            // bound references to the activity's own methods.
            AuthorizationContent(viewModel, ::login, ::registration, ::onRestoreClick, ::onTermsClick, ::onPrivacyClick, ::onHelpClick, ActivityTask(0, this), ActivityNavigation(this))
        }

        else -> UserProfileInfo(target as UserProfile2, false, false, false, false, false, true, null)
    }
}
