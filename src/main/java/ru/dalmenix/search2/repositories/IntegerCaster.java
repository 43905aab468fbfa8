/*
 * Returns its argument cast to Integer. A non-Integer throws ClassCastException, while null passes
 * through.
 */
package ru.dalmenix.search2.repositories;

import kotlin.jvm.functions.Function1;

public final class IntegerCaster implements Function1 {
    @Override
    public final Object invoke(Object it) {
        return (Integer) it;
    }
}
