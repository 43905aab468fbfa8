/*
 * Restart lambda for the binding view with callbacks: each call re-runs
 * BindingViews.bindingViewWithCallbacks with the stored factory, both callbacks and the given
 * Composer.
 */
package ui.fragmentbinding;

import androidx.compose.runtime.RecomposeScopeImplKt;
import lambdas.ComposableFunction3;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FragmentContentWrapper implements Function2 {

    public final ComposableFunction3 isStartHandle;
    public final Function1 state;
    public final Function1 anchors;
    public final int position;

    public FragmentContentWrapper(ComposableFunction3 p, Function1 p2, Function1 p3, int p4) {
        this.isStartHandle = p;
        this.state = p2;
        this.anchors = p3;
        this.position = p4;
    }

    @Override
    public final Object invoke(Object nodeA, Object nodeB) {
        Composer updates = (Composer) nodeA;
        ((Integer) nodeB).intValue();
        // The stored flags have their lowest bit forced on before conversion, so 6 becomes 7 and 7
        // stays 7, and the incoming Integer is ignored.
        int flags = RecomposeScopeImplKt.updateChangedFlags(position | 1);
        BindingViews.bindingViewWithCallbacks(isStartHandle, state, anchors, updates, flags);
        return Unit.INSTANCE;
    }
}
