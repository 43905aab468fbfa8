/*
 * Does nothing with the ViewBinding it receives and returns Unit. A non-null argument that is not
 * a ViewBinding fails the cast.
 */
package ui.fragmentbinding;

import viewbinding.ViewBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NoOpBindingCallback implements Function1 {

    @Override
    public final Object invoke(Object nodeA) {
        ViewBinding binding = (ViewBinding) nodeA;
        return Unit.INSTANCE;
    }
}
