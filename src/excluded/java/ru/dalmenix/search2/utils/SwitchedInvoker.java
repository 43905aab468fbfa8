/*
 * Lets one Function0 class serve two suppliers: kind 0 returns RefillAnalytics.getCurrentUserId(),
 * and every other kind returns ng0.a().
 */
package ru.dalmenix.search2.utils;

import kotlin.jvm.functions.Function0;

import yads.ng0;

/** Function0 whose result is selected by {@code kind}. */
public final class SwitchedInvoker implements Function0<Object> {
    public final int kind;

    public SwitchedInvoker(int kind) { this.kind = kind; }

    @Override public Object invoke() {
        switch (kind) {
            case 0: return RefillAnalytics.getCurrentUserId();
            default: return ng0.a();
        }
    }
}
