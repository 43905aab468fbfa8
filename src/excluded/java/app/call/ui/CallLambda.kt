/*
 * A single Function1 that runs one of three callbacks, picked by kind, casting captured and the
 * argument to the types that branch expects; a mismatched pairing throws ClassCastException.
 */
package app.call.ui

import ru.dalmenix.search2.activities.call.WebRtcController
import org.webrtc.PeerConnection
import kotlin.Unit

class CallLambda(
    val kind: Int,
    val captured: Any,
) : Function1<Any, Any> {
    override fun invoke(p: Any): Any {
        when (kind) {
            0 -> {
                val controller = captured as WebRtcController
                val state = p as PeerConnection.IceGatheringState
                controller.log("on ice gathering change $state")
                return Unit
            }
            1 -> {
                val animation = captured as y.c_2
                val scope = p as n2.s1_2
                scope.D((animation.e() as Number).toFloat())
                return Unit
            }
            else -> {
                // Any kind other than 0 or 1 lands here and returns a Boolean: whether the item's
                // a is the very same object as captured.
                val action = captured as y6.i1_2
                val item = p as y6.a_2.b_2
                return item.a === action
            }
        }
    }
}
