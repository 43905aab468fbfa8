/*
 * Runs one of two click actions, picked by the kind given at construction. The target and argument
 * are stored untyped and cast only when invoke runs, so a pair that does not suit the kind fails
 * with ClassCastException at the tap, not at construction.
 */
package app.intro

import callbacks.DialogActionCallback
import callbacks.ModerationCallback
import app.dialog2.DialogData2
import dialogs.DialogType
import profiles.UserProfile2
import ru.dalmenix.search2.data.IntroPrompt
import search.ForbidPinBuyVipAction
import search.ListScreen

// kind 0: passes the prompt text to a callback; any other kind: opens a profile from the search list
class IntroPromptCallback(private val kind: Int, private val target: Any?, private val argument: Any?) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                // The cast checks only that target is a one-argument function, since its parameter
                // type is erased; a mismatch there surfaces inside the call on the next line.
                val func = target as (String) -> Unit
                val intro = argument as IntroPrompt
                func.invoke(intro.text)
            }
            else -> {
                val listScreen = target as ListScreen
                val profile = argument as UserProfile2
                // Without an own photo and VIP, a profile with a photo is closed behind a dialog
                if (!listScreen.viewModel.hasPhoto && !listScreen.viewModel.isVip && profile.avatar != null) {
                    // The metrics event is recorded before the dialog opens, once for each blocked
                    // tap.
                    listScreen.metricaRepository.photosSearchPopup()
                    // The dialog shows the tapped profile's avatar. Its positive button goes to
                    // ModerationCallback and its negative button to DialogActionCallback, both
                    // given code 2 and this same screen.
                    listScreen.viewModel.showDialog(
                        DialogData2(
                            listScreen.getString(ru.dalmenix.search.R.string.require_photo_for_open_profile_title),
                            listScreen.getString(ru.dalmenix.search.R.string.require_photo_for_open_profile_message),
                            ForbidPinBuyVipAction(),
                            DialogType.PRIMARY,
                            profile.avatar,
                            positiveButtonText = listScreen.getString(ru.dalmenix.search.R.string.photo_add_dialog_done_label),
                            positiveListener = ModerationCallback(2, listScreen),
                            negativeButtonText = listScreen.getString(ru.dalmenix.search.R.string.base_buy_vip),
                            negativeListener = DialogActionCallback(2, listScreen)
                        )
                    )
                } else {
                    // Reached when the viewer has a photo, is VIP, or the profile has no avatar.
                    // For example, a viewer with no photo and no VIP still opens a profile without
                    // an avatar directly.
                    listScreen.router.openFragment(listScreen.requireActivity(), profile.id, true)
                }
            }
        }
    }
}
