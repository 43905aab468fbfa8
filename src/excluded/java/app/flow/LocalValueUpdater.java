/*
 * Zero-argument action selected by kind: kind 0 refreshes a LocalObserverNode's provider and
 * cached value from the current composition local. Kinds 1, 2 and other values pass their target
 * to static e42, lb_2 and tq3 helpers.
 */
package app.flow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import node.NodeLocals;

import yads.e42;
import yads.lb_2;
import yads.te_2;
import yads.tq3;

public final class LocalValueUpdater implements Function0 {
    public final int kind;
    public final Object target;

    public LocalValueUpdater(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                LocalObserverNode node = (LocalObserverNode) this.target;
                // The provider is looked up again on each call, so the node follows whichever
                // provider is current.
                ValueProvider provider = (ValueProvider) NodeLocals.currentValueOf(node, ProviderLocals.LOCAL_PROVIDER);
                node.provider = provider;
                // With no provider, the cached value is cleared to null rather than left stale.
                node.providedValue = provider == null ? null : provider.provide();
                return Unit.INSTANCE;
            case 1:
                return e42.e((te_2) this.target);
            case 2:
                return lb_2.a((lb_2) this.target);
            default:
                return tq3.z9((tq3) this.target);
        }
    }
}
