/*
 * Dispatches on tag to one of seven no-argument actions, each casting owner to the type it needs.
 * Tag 0 shows a fixed sample ProfileState dialog with a message and a VIP button, and tags 2 and 3
 * forward to callbacks. Tags 1, 4 and 5 return values: the result of a held function, nq0.b0, and
 * a new SearchOptionsState. Any other tag opens the VIP purchase screen from a VipScreenFragment.
 */
package app.actions

import dialoghost.DialogHost
import dialogresults.DialogResult
import app.dialog2.DialogData2
import app.dialog2.DialogState
import photosearch.SearchOptionsHolder
import photosearch.SearchOptionsState
import presenter.DialogPresenter
import ru.dalmenix.search.R
import userprofile.UserProfile2
import vipscreen.VipScreenFragment
import yads.nq0

class VipDialogAction(
    val tag: Int,
    val owner: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (tag) {
            0 -> {
                // Sample dialog with a message and a VIP button
                val dialogPresenter: DialogPresenter = owner as DialogHost
                val profile = UserProfile2(
                    1L, false, null, "Александра", null, null, 34, null, null,
                    null, null, null, null, 0L, null, false, false, false, false, false, false, false, false,
                    false, false, 0, 0, 0, 0, null, false, false, null, null, 0, 0, null, -1154, 1023
                )
                // The dialog pairs fixed sample text with R.drawable.ic_vip and a VIP button
                // label, and PreviewButtonCallback handles the button; show receives it wrapped in
                // ProfileState with the sample profile.
                val data = DialogData2(
                    null,
                    "Текстовое сообщение пользователю. Текстовое сообщение для пользователя.",
                    null, null, R.drawable.ic_vip, null, false,
                    "Подключить VIP", PreviewButtonCallback(), null, null,
                    15085
                )
                val state = DialogState.ProfileState(data, profile)
                dialogPresenter.show(state)
                Unit
            }

            // owner holds a function in its value field, read at call time. Its result is cast to
            // m0.p0_2, so any other result type throws.
            1 -> ((owner as p1.f2_2<*>).value as Function0<*>).invoke() as m0.p0_2

            2 -> {
                (owner as Function1<Any?, Any?>).invoke(DialogResult.Confirm.INSTANCE)
                Unit
            }

            3 -> {
                (owner as Function0<*>?)?.invoke()
                Unit
            }

            4 -> nq0.b0(owner as nq0)

            5 -> {
                val holder = owner as SearchOptionsHolder
                // A new SearchOptionsState is built on each call from the holder's two
                // repositories and its initial and saved options.
                SearchOptionsState(holder.searchRepository, holder.profileRepository, holder.initialOptions, holder.savedOptions)
            }

            else -> {
                val fragment = owner as VipScreenFragment
                val transitionManager = fragment.transitionManager
                // requireActivity() throws IllegalStateException if the fragment is not attached
                // to an activity at this point.
                val activity = fragment.requireActivity()
                transitionManager.openVipPurchase(activity)
                Unit
            }
        }
    }
}
