/*
 * Three one-argument callbacks share this class, picked by the kind stored with the target. Kind 0
 * runs a no-argument function, kind 1 stores a float taken from a b_2, and any other kind wraps a
 * Throwable in a CancellationException and updates the l3_2 target while holding the lock on its
 * field c.
 */
package app.compose.effects;

import cq.v1_2;
import m2.b_2;
import app.runtime.f2_2;
import app.runtime.k3_2;
import app.runtime.l3_2;
import zp.o1_2;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CallbackAdapter implements Function1 {
    public final Object target;
    public final int kind;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0: {
                Function0 p = (Function0) target;
                ((Boolean) value).booleanValue();
                p.invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                f2_2 p = (f2_2) target;
                long result = ((b_2) value).a;
                // Shifting right by 32 keeps the upper half of the long, and those bits are read
                // as a float; for example, an upper half of 0x3F800000 gives 1.0.
                p.setValue(Float.intBitsToFloat((int) (result >> 32)));
                return Unit.INSTANCE;
            }
            default: {
                l3_2 p = (l3_2) target;
                Throwable thorr = (Throwable) value;
                CancellationException cancellation = new CancellationException("Recomposer effect job completed");
                cancellation.initCause(thorr);
                synchronized (p.c) {
                    o1_2 job = p.d;
                    // With a job present, p.u gets ShuttingDown, the job's b receives the
                    // exception, p.r is cleared and a k3_2 of p and the cause goes to H. With no
                    // job, the exception is kept in p.e and p.u goes straight to ShutDown.
                    if (job != null) {
                        v1_2 flow = p.u;
                        l3_2.d_2 state = l3_2.d_2.ShuttingDown;
                        flow.getClass();
                        flow.k(null, state);
                        job.b(cancellation);
                        p.r = null;
                        job.H(new k3_2(0, p, thorr));
                    } else {
                        p.e = cancellation;
                        v1_2 flow2 = p.u;
                        l3_2.d_2 state2 = l3_2.d_2.ShutDown;
                        flow2.getClass();
                        flow2.k(null, state2);
                        Unit unit = Unit.INSTANCE;
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
