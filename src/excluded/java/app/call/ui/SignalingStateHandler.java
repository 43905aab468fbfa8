/*
 * Kind 0 logs each WebRTC signaling state change through the controller and returns Unit. Any
 * other kind passes the u7.u_2 payload and the int array argument to qm5.a and returns its result.
 */
package app.call.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.webrtc.PeerConnection;

import ru.dalmenix.search2.activities.call.WebRtcController;

import yads.qm5;

public final class SignalingStateHandler implements Function1 {

    public final int kind;
    public final Object payload;

    public SignalingStateHandler(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                PeerConnection.SignalingState state = (PeerConnection.SignalingState) obj;
                ((WebRtcController) payload).log("on signal change " + state);
                return Unit.INSTANCE;
            default:
                return qm5.a((u7.u_2) payload, (int[]) obj);
        }
    }
}
