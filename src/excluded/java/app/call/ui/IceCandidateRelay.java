/*
 * Behaves exactly like IceCandidateHandler. Each IceCandidate is wrapped with this controller in a
 * SendIceCandidateTask and handed to zp.g_2.b with the controller's scope and dispatcher, and the
 * callback returns Unit.
 */
package app.call.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.webrtc.IceCandidate;

import ru.dalmenix.search2.activities.call.SendIceCandidateTask;
import ru.dalmenix.search2.activities.call.WebRtcController;

public final class IceCandidateRelay implements Function1 {

    public final WebRtcController call;

    public IceCandidateRelay(WebRtcController call) {
        this.call = call;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be an IceCandidate; any other type throws ClassCastException at this
        // cast.
        IceCandidate candidate = (IceCandidate) obj;
        WebRtcController call = this.call;
        zp.g_2.b(call.scope, call.dispatcher, null, new SendIceCandidateTask(call, candidate, null), 2);
        return Unit.INSTANCE;
    }
}
