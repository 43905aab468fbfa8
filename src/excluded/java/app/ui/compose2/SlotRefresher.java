package app.ui.compose2;

import e2.h_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.ui.state.m2_2;

/**
 * For an m2_2 target, first runs a snapshot step on h_2.a_2, then calls target.a for a run of
 * consecutive positions starting at index.
 */
public final class SlotRefresher implements Function1 {
    public final ButtonRenderer config;
    public final int index;

    public SlotRefresher(ButtonRenderer config, int index) {
        this.config = config;
        this.index = index;
    }

    @Override
    public final Object invoke(Object arg) {
        m2_2 target = (m2_2) arg;
        ViewBinderHost binder = this.config.binder;
        h_2 snapshot = h_2.a_2.a();
        Function1 function = snapshot != null ? snapshot.e() : null;
        h_2.a_2.d(snapshot, h_2.a_2.b(snapshot), function);
        binder.getClass();
        // A target.b() of -1 is replaced by 2, so index 5 then calls a(5) and a(6).
        int count = target.b() == -1 ? 2 : target.b();
        for (int i = 0; i < count; i++) {
            target.a(this.index + i);
        }
        return Unit.INSTANCE;
    }
}
