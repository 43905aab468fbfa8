/*
 * Builds an object chosen by mode. Mode 0 gives a CallHistoryViewModel for the fragment's
 * application, 1 and 2 delegate to b50.a and tq3.P5, and any other mode gives a
 * PhotoFullScreenActivity.ViewModelFactory. owner must have the type its mode casts to, or a
 * ClassCastException is thrown.
 */
package app.calls

import ru.dalmenix.search2.activities.photos.PhotoFullScreenActivity
import yads.b50
import yads.tq3

class ViewModelFactoryLambda(
    val mode: Int,
    val owner: Any
) : () -> Any? {

    override fun invoke(): Any? {
        when (this.mode) {
            0 -> {
                val fragment = this.owner as CallsFragment
                val application = fragment.requireActivity().application
                return CallHistoryViewModel(application)
            }
            1 -> {
                return b50.a(this.owner as b50)
            }
            2 -> {
                return tq3.P5(this.owner as tq3)
            }
            else -> {
                return PhotoFullScreenActivity.ViewModelFactory(this.owner as PhotoFullScreenActivity)
            }
        }
    }
}
