/*
 * Restart lambda for the binding-view composable: each call re-runs BindingViews.bindingView with
 * the stored factory, modifier and callback and with the given Composer.
 */
package ui.fragmentbinding;

import androidx.compose.runtime.RecomposeScopeImplKt;
import lambdas.ComposableFunction3;
import kotlin.jvm.functions.Function2;
import modifier.Modifier;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FragmentContentComposable implements Function2 {

    public final ComposableFunction3 isStartHandle;
    public final Modifier state;
    public final Function1 anchors;

    public FragmentContentComposable(ComposableFunction3 p, Modifier p2, Function1 p3, int p4) {
        this.isStartHandle = p;
        this.state = p2;
        this.anchors = p3;
    }

    @Override
    public final Object invoke(Object nodeA, Object nodeB) {
        Composer updates = (Composer) nodeA;
        ((Integer) nodeB).intValue();
        // The changed flags come from the constant 7, while the incoming Integer is unboxed and
        // dropped.
        int flags = RecomposeScopeImplKt.updateChangedFlags(7);
        BindingViews.bindingView(isStartHandle, state, anchors, updates, flags);
        return Unit.INSTANCE;
    }
}
