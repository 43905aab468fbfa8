/*
 * Callback chosen by kind: kind 0 logs signaling state changes through WebRtcController; any other
 * kind passes a number read from delegate, converted to Float, to D on the GraphicsLayerScope
 * argument.
 */
package app.call.ui

import androidx.compose.ui.graphics.GraphicsLayerScope
import org.webrtc.PeerConnection
import ru.dalmenix.search2.activities.call.WebRtcController

class SignalingStateLambda(
    private val kind: Int,
    private val delegate: Any
) : Function1<Any, Any> {
    override fun invoke(p1: Any) = when (kind) {
        0 -> {
            (delegate as WebRtcController).log(
                "on signal change " + p1 as PeerConnection.SignalingState
            )
            Unit
        }

        else -> {
            (p1 as GraphicsLayerScope).D(
                ((delegate as y.c_2<*, *>).e() as Number)
                    .toFloat()
            )
            Unit
        }
    }
}
