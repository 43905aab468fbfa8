/*
 * Kind 0 answers the incoming call on the activity, and kind 1 returns tq3.e7 of the payload.
 * Other kinds read a required f3.z_2 from a state holder and return it.
 */
package app.call.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.call.WebRTCCallActivity;

import yads.tq3;

public final class IndexedValueProvider implements Function0 {

    public final int kind;
    public final Object payload;

    public IndexedValueProvider(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                WebRTCCallActivity activity = (WebRTCCallActivity) payload;
                kotlin.reflect.KProperty<Object>[] kPropertyArr = WebRTCCallActivity.$$delegatedProperties;
                activity.answerCall();
                return Unit.INSTANCE;
            case 1:
                return tq3.e7((tq3) payload);
            default:
                p1.f2_2 mutableState = (p1.f2_2) payload;
                f3.z_2 value = (f3.z_2) mutableState.getValue();
                // A null value is treated as an error: h0.d_2.d is called with a message and
                // rm.i_2 is thrown. Callers must therefore use this kind only after the holder has
                // a value.
                if (value != null) {
                    return value;
                }
                h0.d_2.d("Required value was null.");
                throw new rm.i_2();
        }
    }
}
