/*
 * Fits several unrelated callbacks into one (Any?) -> Any? type. kind picks the branch, and target
 * is cast to the type that branch expects, so a kind paired with the wrong target fails with
 * ClassCastException when the callback is invoked. Kinds 0 to 2 return Unit, kind 3 returns a
 * Boolean, and any other kind returns the result of e14.a.
 */
package app.callbacks

import android.view.View
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordActivity
import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordEvent
import ru.dalmenix.search2.data.StickerData
import f3.Placeable
import yads.e14
import yads.sd4

class ActionCallback(
    val kind: Int,
    val target: Any,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                Placeable.PlacementScope.l(value as Placeable.PlacementScope, target as Placeable, 0, 0)
                Unit
            }

            1 -> {
                val activity = target as RestorePasswordActivity
                // A null isLoading counts as false, so both views stay hidden until a value
                // arrives.
                activity.binding.loadingView.visibility =
                    if (activity.viewModel().isLoading.value == true) View.VISIBLE else View.GONE
                activity.binding.progressView.setVisible(activity.viewModel().isLoading.value == true)
                Unit
            }

            2 -> {
                (target as (Any?) -> Any?)(RestorePasswordEvent.Submit(value as String))
                Unit
            }

            3 -> {
                val sticker = target as StickerData
                val candidate = value as StickerData
                // Both fields must agree; for example, the same id 5 with groupIds 1 and 2 gives
                // false.
                candidate.id == sticker.id && candidate.groupId == sticker.groupId
            }

            else -> e14.a(target as e14, value as sd4)
        }
    }
}
