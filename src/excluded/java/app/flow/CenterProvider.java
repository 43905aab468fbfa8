/*
 * Supplier whose result depends on kind: kind 0 wraps a magnifier node's source center in an
 * Offset, and any other kind passes the target to tq3.V8.
 */
package app.flow;

import geometry.Offset;

import kotlin.jvm.functions.Function0;

import yads.tq3;

public final class CenterProvider implements Function0 {
    public final int kind;
    /**
     * Cast according to kind, so a target of the wrong type throws ClassCastException.
     */
    public final Object target;

    public CenterProvider(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new Offset(((MagnifierNode) this.target).sourceCenter);
            default:
                return tq3.V8((tq3) this.target);
        }
    }
}
