/*
 * Forwards each object it receives to a StateRecorder and, when a listener holder was given, also
 * adds the object there.
 */
package app.runtime;

import app.collections.MutableValueHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StateChangeNotifier implements Function1 {
    public final StateRecorder recorder;
    /**
     * May be null; then only the recorder sees the object.
     */
    public final MutableValueHolder listener;

    public StateChangeNotifier(StateRecorder recorder, MutableValueHolder listener) {
        this.recorder = recorder;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object obj) {
        StateRecorder recorder1 = recorder;
        recorder1.record(obj);
        MutableValueHolder listener1 = listener;
        if (listener1 != null) {
            listener1.add(obj);
        }
        return Unit.INSTANCE;
    }
}
