/*
 * Dispatches on tag to one of four no-argument actions, casting owner in each branch. Tag 0 shows
 * a fixed sample ProfileState dialog with a message icon and a VIP button, and tag 1 returns
 * nq0.W. Tag 2 records a photo-search VIP metric and then opens the VIP screen from a
 * PhotoSearchFragment. Any other tag opens the same screen from a VipScreenFragment without the
 * metric.
 */
package app.actions

import dialoghost.DialogHost
import app.dialog2.DialogData2
import app.dialog2.DialogState
import photosearch.PhotoSearchFragment
import presenter.DialogPresenter
import ru.dalmenix.search.R
import userprofile.UserProfile2
import vipscreen.VipScreenFragment
import yads.nq0

class VipPromptAction(
    val tag: Int,
    val owner: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (tag) {
            0 -> {
                // Sample dialog with a message and a VIP button
                val dialogPresenter: DialogPresenter = owner as DialogHost
                val profile = UserProfile2(
                    1L, false, null, "Настя", null, null, 26, null,
                    null, null, null, null, null, 0L, null, false, false, false, false, false, false, false,
                    false, false, false, 0, 0, 0, 0, null, false, false, null, null, 0, 0, null, -1154, 1023
                )
                // The sample uses R.drawable.ic_msg and PreviewButtonAction(0) as the button
                // callback, and show receives it wrapped in ProfileState with the sample profile.
                val data = DialogData2(
                    null,
                    "Текстовое сообщение пользователю. Текстовое сообщение для пользователя.",
                    null, null, R.drawable.ic_msg, null, false,
                    "Подключить VIP", PreviewButtonAction(0), null, null,
                    15085
                )
                val state = DialogState.ProfileState(data, profile)
                dialogPresenter.show(state)
                Unit
            }

            1 -> nq0.W(owner as nq0)

            2 -> {
                val fragment = owner as PhotoSearchFragment
                // The metric is recorded before requireActivity(), so it is logged even when
                // requireActivity then throws for a detached fragment.
                fragment.metricaRepository.photosSearchVip()
                val transitionManager = fragment.transitionManager
                val activity = fragment.requireActivity()
                // Both navigation branches pass false as openVip's second argument.
                transitionManager.openVip(activity, false)
                Unit
            }

            else -> {
                val fragment = owner as VipScreenFragment
                val transitionManager = fragment.transitionManager
                val activity = fragment.requireActivity()
                transitionManager.openVip(activity, false)
                Unit
            }
        }
    }
}
