package ru.dalmenix.search2.repositories;

import kotlin.jvm.functions.Function0;

public final class ClockSupplier implements Function0 {
    /**
     * Fixed at construction; see invoke for what each value yields.
     */
    public final int kind;

    public ClockSupplier(int kind) {
        this.kind = kind;
    }

    // Kind 0 yields the current time; any other kind yields a state holding false.
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return System.currentTimeMillis();
            default:
                return f3.y0_2.g(Boolean.FALSE);
        }
    }
}
