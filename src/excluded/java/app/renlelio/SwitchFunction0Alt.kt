/*
 * Zero-argument callback by type code: 0 opens the viewed user's profile photos, 1 returns the
 * current input text trimmed, and any other code returns tq3.y6 of the target.
 */
package app.renlelio

import input.TextInputState
import yads.tq3

class SwitchFunction0Alt(private val type: Int, private val target: Any) : Function0<Any> {
    override fun invoke(): Any {
        when (type) {
            0 -> { val fragment = target as RenleLioFragment; with(fragment) { transition.openProfilePhotos(requireActivity(), (userId as Number).toLong(), true) }; return Unit }
            1 -> { val listItem = target as TextInputState; return listItem.current().text.toString().trim() }
        }
        return tq3.y6(target as tq3)
    }
}
