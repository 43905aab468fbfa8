/*
 * Keeps a callback and an int, and on invoke calls ProfilePlateSympathy.QuickSympathyButton with
 * them and the p1.o_2 first argument.
 */
package app.imagebox;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.w0_2;

public final class ConditionalContent implements en.n_2 {
    public final /* synthetic */ Function0 content;
    public final /* synthetic */ int field;

    public /* synthetic */ ConditionalContent(int field, Function0 content) {
        this.content = content;
        this.field = field;
    }

    @Override
    public final /* synthetic */ Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // The stored int has its lowest bit forced on before w0_2.b; e.g. a stored 6 becomes 7,
        // while 7 stays 7.
        ProfilePlateSympathy.QuickSympathyButton(this.content, (p1.o_2) obj, w0_2.b(this.field | 1));
        return Unit.INSTANCE;
    }
}
