/*
 * Handles one visited node. An ActionNode passes its dispatcher to onTraverse, a FallbackNode
 * calls onTraverseFallback with null, and any other node throws IllegalStateException.
 */
package ui.textmenu;

import h3.o2_2;

import kotlin.jvm.functions.Function1;

public final class TextMenuTraverseKey implements Function1 {
    public final iu.h_2 onTraverse;
    public final TraverseFallback onTraverseFallback;

    public TextMenuTraverseKey(iu.h_2 onTraverse, TraverseFallback onTraverseFallback) {
        this.onTraverse = onTraverse;
        this.onTraverseFallback = onTraverseFallback;
    }

    @Override
    public final Object invoke(Object obj) {
        o2_2 node = (o2_2) obj;
        // A null argument matches neither instanceof test, so it ends in the exception.
        if (node instanceof ActionNode) {
            iu.f_2 dispatcher = ((ActionNode) node).dispatcher;
            this.onTraverse.invoke(dispatcher);
        } else {
            if (!(node instanceof FallbackNode)) {
                throw new IllegalStateException("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.");
            }
            this.onTraverseFallback.invoke(null);
        }
        // Every node that does not throw yields Boolean.TRUE. No handled node returns false.
        return Boolean.TRUE;
    }
}
