/*
 * Callback chosen by kind: kind 0 logs ICE gathering state changes through WebRtcController, kind
 * 1 passes delegate and an IntArray to qm5.b, and other kinds pass a number read from delegate, as
 * a Float, to D.
 */
package app.call.ui

import androidx.compose.ui.graphics.GraphicsLayerScope
import org.webrtc.PeerConnection
import ru.dalmenix.search2.activities.call.WebRtcController
import yads.qm5

class PeerConnectionLambda(
    private val kind: Int,
    private val delegate: Any
) : Function1<
    Any,
    Any
> {
    override fun invoke(p1: Any) = when (kind) {
        0 -> {
            (delegate as WebRtcController).log(
                "on ice gathering change " + p1 as PeerConnection.IceGatheringState
            )
            Unit
        }

        1 -> {
            qm5.b(
                delegate as u7.u_2,
                p1 as IntArray
            )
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
