package app.imagebox;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.runtime.c2_2;

public final class SizeSetter implements Function1 {
    public final /* synthetic */ c2_2 state;

    public /* synthetic */ SizeSetter(c2_2 state) {
        this.state = state;
    }

    /**
     * If a is 0x0000006400000032, this stores 50.0. Low halves of 2^31 or more turn negative after
     * the int cast.
     */
    @Override
    public final /* synthetic */ Object invoke(Object obj) {
        // Takes the low 32 bits of the packed size value
        this.state.r((float) ((int) (((e4.q_2) obj).a & 4294967295L)));
        return Unit.INSTANCE;
    }

}
