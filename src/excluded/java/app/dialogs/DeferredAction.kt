/*
 * Packs several unrelated deferred operations into one zero-argument callable: kind picks the
 * branch and target is cast to whatever that branch expects, so a mismatched pair fails with
 * ClassCastException when invoked. Kind 1 returns what ActivityBase.obtainValue gives and kind 2
 * returns a new GuestListViewModel; every other kind does its work and returns Unit.
 */
package app.dialogs

import androidx.lifecycle.viewModelScope
import app.dialog.ConfirmDialog
import auth.AuthRouter
import authscreens.AuthScreen
import compat.ActivityBase
import chat.ChatFragment
import chat.IgnoreBannerUnblockContinuation
import guests.GuestListViewModel
import guests.GuestListFragment
import ru.dalmenix.search.R
import userprofile.ProfileNavigation

class DeferredAction(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        // Any kind other than 0 to 3, negative values included, falls to the else branch and sends
        // the AuthRouter target to the login screen.
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (ProfileNavigation.ProfileAction) -> Unit)
                    .invoke(ProfileNavigation.ProfileAction.Deferred)
                return Unit
            }

            1 -> {
                return ActivityBase.obtainValue(target as ActivityBase)
            }

            2 -> {
                val fragment = target as GuestListFragment
                val application = fragment.requireActivity().application
                val guestType = fragment.getListType()
                return GuestListViewModel(application, guestType)
            }

            3 -> {
                val fragment = target as ChatFragment
                val chatViewModel = fragment.getChatViewModel()
                // zp.g_2.b receives the chat view model's viewModelScope and an
                // IgnoreBannerUnblockContinuation before any dialog is built, so that call happens
                // even when no confirmation is shown.
                zp.g_2.b(
                    chatViewModel.viewModelScope,
                    null,
                    null,
                    IgnoreBannerUnblockContinuation(chatViewModel, null),
                    3,
                )
                val title = fragment.getString(R.string.fragment_chat_remove_from_ignore_title)
                val text = fragment.getString(R.string.areYouSureRemoveFromIgnoreConversation)
                val context = fragment.context
                // A fragment without a context gets no dialog; confirming calls removeFromIgnore
                // on the view model fetched again here.
                if (context != null) {
                    val chatViewModel2 = fragment.getChatViewModel()
                    ConfirmDialog.create(
                        context,
                        R.drawable.pic_attention,
                        title,
                        null,
                        text,
                        chatViewModel2::removeFromIgnore,
                    ).show()
                }
                return Unit
            }

            else -> {
                (target as AuthRouter)
                    .navigateTo(AuthScreen.LOGIN)
                return Unit
            }
        }
    }
}
