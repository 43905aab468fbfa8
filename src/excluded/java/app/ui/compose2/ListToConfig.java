/*
 * Behaviour is chosen by kind. Kind 0 builds a ButtonRenderer from the first two numbers of a
 * list, so [3, 12] gives ButtonRenderer(3, 12). Other kinds cast the argument to x3.j0_2 and
 * return Unit.
 */
package app.ui.compose2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ListToConfig implements Function1 {
    public final int kind;

    public ListToConfig(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0: {
                List list = (List) arg;
                return new ButtonRenderer(((Number) list.get(0)).intValue(), ((Number) list.get(1)).intValue());
            }
            default:
                x3.j0_2 manager = (x3.j0_2) arg;
                return Unit.INSTANCE;
        }
    }
}
