/*
 * Zero-argument callback switching on kind. Kind 0 passes ChatIntent.TitleClick to a Function1
 * target and returns Unit, while any other kind returns whatever fo2.a gives for the target cast
 * to fo2.
 */
package chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.reflect.ChatIntent;
import yads.fo2;

public final class ForwardFunction0 implements Function0 {

    public final int kind;
    public final Object target;

    public ForwardFunction0(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((Function1) target).invoke(ChatIntent.TitleClick.INSTANCE);
                return Unit.INSTANCE;
            default:
                return fo2.a((fo2) target);
        }
    }
}
