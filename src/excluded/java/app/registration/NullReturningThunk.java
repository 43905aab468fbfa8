package app.registration;

import kotlin.jvm.functions.Function0;

import app.runtime.q0_2;

public final class NullReturningThunk implements Function0 {
    @Override
    public final Object invoke() {
        // Reading the field makes sure the holder class is initialized.
        q0_2 local = LocalHolder.local;
        return null;
    }
}
