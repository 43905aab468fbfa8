/*
 * Runs one of several no-argument suppliers picked by actionId against an untyped target.
 * Depending on the id, it checks slider room, fires a triggered event, opens the VIP screen, or
 * returns the cache directory; any other id goes to tq3.u9.
 */
package app.flow

import actions.ScreenActions
import android.content.Context
import sympathy.PhotoSympathyDialog
import yads.tq3

class MultiResultSupplier(
    val actionId: Int,
    val target: Any
) : Function0<Any> {
    override fun invoke(): Any {
        return when (actionId)
        {
            0 -> {
                target as SliderState
                // True while the slider value is still below its maximum.
                target.value.v() < target.maxValue.v()
            }
            1 -> {
                (target as Function1<Any, Any>).invoke(ScreenActions.Event.Triggered)
                Unit
            }
            2 -> {
                target as PhotoSympathyDialog
                target.metricaRepository.photosSympathyVipButton()
                // The click is recorded as a metric before the VIP screen opens, and the dialog
                // closes only afterwards.
                target.getTransitionManager().openVip(target.requireActivity(), false)
                target.dismiss()
                Unit
            }
            3 -> with (target as Context) {
                // Make sure the cache directory exists
                val dir = cacheDir ?: error("cacheDir == null")
                // The result of mkdirs is not checked, so the directory File is returned either
                // way.
                dir.mkdirs()
                dir
            }
            else -> tq3.u9(target as tq3)
        }
    }
}
