/*
 * Invoked with a Composer and an Integer: the Integer is unboxed and then ignored, and the stored
 * quasaRex and onClick go straight to MethodButton.
 */
package app.quasarex;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ru.dalmenix.search2.data.enums.QuasaRex;

/**
 * Composable lambda that redraws a single method button for the captured QuasaRex.
 */
public final class QuasaRexContent implements Function2 {
    public final QuasaRex quasaRex;
    public final Function0 onClick;

    /**
     * The int parameter is not stored; only the value and the callback are kept.
     */
    public QuasaRexContent(QuasaRex quasaRex, Function0 onClick, int i) {
        this.quasaRex = quasaRex;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int i0 = RecomposeScopeImplKt.updateChangedFlags(1);
        MethodChoiceKt.MethodButton(quasaRex, onClick, composer, i0);
        return Unit.INSTANCE;
    }
}
