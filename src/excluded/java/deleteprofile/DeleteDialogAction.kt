package deleteprofile

import android.view.View

import agerange.AgeRangeEvents
import app.billing2.SearchMainFragment
import services.ServicesMainFragment
import settings.SettingsEvent
import yads.nq0

import ru.dalmenix.search.R

/**
 * Deferred action picked by [kind]; [payload] is the object the action works on.
 *
 * Kind values:
 *   0 = show the continue button of the given content view
 *   1 = pass [SettingsEvent.Changed] to the given callback
 *   2 = send a reset event to the search view model
 *   3 = run [nq0.Q] on the given object and return its result
 *   else = open topics from the services fragment
 */
internal class DeleteDialogAction(
    private val kind: Int,
    private val payload: Any?
) : () -> Any? {

    /**
     * Each cast assumes payload matches kind; a mismatch throws ClassCastException. Only kind 3
     * returns a real result; every other kind returns Unit.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val contentView = payload as View
                contentView.findViewById<View>(R.id.tbContinue).visibility = View.VISIBLE
            }
            1 -> {
                // This cast is unchecked, so a lambda of the wrong parameter type fails only when
                // it is called.
                val onPositive = payload as (SettingsEvent) -> Unit
                onPositive(SettingsEvent.Changed)
            }
            2 -> {
                val tabNegative = payload as SearchMainFragment
                tabNegative.searchViewModel.handleEvent(AgeRangeEvents.Action.Reset)
            }
            3 -> {
                return nq0.Q(payload as nq0)
            }
            else -> {
                val servicesFragment = payload as ServicesMainFragment
                servicesFragment.purchaseService.openTopics(servicesFragment.requireActivity())
            }
        }
        return Unit
    }
}
