/*
 * Kind 0 logs the event and hands a RenegotiationJob for the controller to zp.g_2.b, with the
 * controller's scope and dispatcher. Kind 1 returns a float chosen from a ratio. Kinds 2 and 3
 * delegate to ja5.a and qn6.a, and any other kind to tq3.P7.
 */
package app.call.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.call.WebRtcController;

import yads.ja5;
import yads.qn6;
import yads.tq3;

public final class RenegotiationAction implements Function0 {

    public final int kind;
    public final Object payload;

    public RenegotiationAction(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                WebRtcController call = (WebRtcController) payload;
                call.log("on renegotiation needed");
                // Scope and dispatcher are read from the controller at the moment renegotiation is
                // signalled.
                zp.g_2.b(call.scope, call.dispatcher, null, new RenegotiationJob(call, null), 2);
                return Unit.INSTANCE;
            case 1:
                k1.s_2 info = (k1.s_2) payload;
                // Returns 1.0f once info.a() divided by info.g.e() reaches 1, and 0.3f otherwise.
                // For example, 3 over 4 gives 0.3f and 4 over 4 gives 1.0f.
                return !(info.a() / info.g.e() >= 1.0f) ? 0.3f : 1.0f;
            case 2:
                return ja5.a((ja5) payload);
            case 3:
                return qn6.a((qn6) payload);
            default:
                return tq3.P7((tq3) payload);
        }
    }
}
