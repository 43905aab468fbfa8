/*
 * Adapter that runs a predicate over the delegate of each traversed node, and accepts only
 * AgeRangeVipOpenAction nodes.
 */
package app.flow;

import kotlin.jvm.functions.Function1;

import node.NodeDelegate;
import node.TraversableNode;

public final class GestureNodeMatcher implements Function1 {
    public final Function1 predicate;

    public GestureNodeMatcher(Function1 predicate) {
        this.predicate = predicate;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        TraversableNode node = (TraversableNode) p0;
        if (!(node instanceof AgeRangeVipOpenAction)) {
            // Any other node type throws instead of counting as a non-match.
            throw new IllegalStateException("Node is not a GestureNode instance");
        }
        NodeDelegate delegate = ((AgeRangeVipOpenAction) node).delegate;
        Boolean result = (Boolean) this.predicate.invoke(delegate);
        // getClass acts as a null check, so a null predicate result throws instead of being
        // returned.
        result.getClass();
        return result;
    }
}
