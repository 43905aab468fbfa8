/*
 * Packs seven unrelated no-argument callbacks into one class, picked by kind, and each branch
 * casts target to the type it needs. Kinds 0, 3 and 4 and the default branch act for effect and
 * return Unit, while kinds 1, 2 and 5 return a value. Pairing a kind with a target of the wrong
 * type fails with a cast exception on invocation.
 */
package app.ui.chat

import androidx.compose.runtime.MutableState
import app.ui.events.ScreenEvent
import app.ui.profile.ProfileFragment
import services.ServicesMainFragment
import yads.nq0

// Each kind is a separate callback sharing this class.
class SwitchFunction0(
    private val kind: Int,
    private val target: Any?
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                (target as MutableState<Boolean>).value = false
                return Unit
            }
            1 -> {
                val fragment = target as ProfileFragment
                // Yields -1 both when the fragment has no arguments and when the key is absent.
                return fragment.arguments?.getLong("USER_ID_ARG", -1L) ?: -1L
            }
            2 -> {
                // Needs a list of at least three elements whose third is an Int.
                return (target as List<*>)[2] as Int
            }
            3 -> {
                (target as (ScreenEvent) -> Unit).invoke(ScreenEvent.Close)
                return Unit
            }
            4 -> {
                (target as (() -> Unit)?)?.invoke()
                return Unit
            }
            5 -> {
                return nq0.j0(target as nq0)
            }
            else -> {
                // Every kind outside 0–5 lands here, so the target must be a ServicesMainFragment
                // attached to an activity; otherwise requireActivity throws.
                val fragment = target as ServicesMainFragment
                fragment.purchaseService.openSettingsOptions(fragment.requireActivity())
                return Unit
            }
        }
    }
}
