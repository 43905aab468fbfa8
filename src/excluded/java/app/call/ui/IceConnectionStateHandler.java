/*
 * Forwards each ICE connection state it receives, together with the captured controller, to the
 * static WebRtcController.onIceConnectionStateChanged, then returns Unit.
 */
package app.call.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.webrtc.PeerConnection;

import ru.dalmenix.search2.activities.call.WebRtcController;

public final class IceConnectionStateHandler implements Function1 {

    public final WebRtcController call;

    public IceConnectionStateHandler(WebRtcController call) {
        this.call = call;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument of any other type fails this cast with ClassCastException.
        PeerConnection.IceConnectionState state = (PeerConnection.IceConnectionState) obj;
        WebRtcController.onIceConnectionStateChanged(call, state);
        return Unit.INSTANCE;
    }
}
