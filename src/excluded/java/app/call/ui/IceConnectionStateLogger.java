/*
 * A one-argument callback whose meaning depends on kind. Kind 0 forwards an ICE connection state
 * to WebRtcController.onIceConnectionStateChanged, as IceConnectionStateHandler does. Any other
 * kind treats payload as an oq.y0_2 and the argument as an Integer index, and returns a string
 * built from that index.
 */
package app.call.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.webrtc.PeerConnection;

import ru.dalmenix.search2.activities.call.WebRtcController;

public final class IceConnectionStateLogger implements Function1 {

    public final int kind;
    public final Object payload;

    public IceConnectionStateLogger(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                PeerConnection.IceConnectionState state = (PeerConnection.IceConnectionState) obj;
                WebRtcController.onIceConnectionStateChanged((WebRtcController) payload, state);
                return Unit.INSTANCE;
            default:
                oq.y0_2 descriptor = (oq.y0_2) payload;
                int intValue = ((Integer) obj).intValue();
                // The result is e at that index, then ": ", then h(index).i(). The index must lie
                // inside e, or an ArrayIndexOutOfBoundsException is thrown.
                return descriptor.e[intValue] + ": " + descriptor.h(intValue).i();
        }
    }
}
