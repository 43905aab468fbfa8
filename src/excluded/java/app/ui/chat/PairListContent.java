/*
 * Calls MessageActionsKt.pairList with the two stored lists, the two-argument callback and the
 * done callback whenever the composer invokes it.
 */
package app.ui.chat;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class PairListContent implements Function2 {

    public final List firstList;
    public final List secondList;
    public final Function2 callback;
    public final Function0 onDone;


    public PairListContent(
            List firstList,
            List secondList,
            Function2 callback,
            Function0 onDone,
            int changedFlags
    ) {
        this.firstList = firstList;
        this.secondList = secondList;
        this.callback = callback;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(
            Object composer,
            Object changed
    ) {
        Composer composer2 = (Composer) composer;

        // The changed argument of invoke is not read. A fixed 3073 is run through
        // updateChangedFlags for the callee's flags.
        MessageActionsKt.pairList(
                this.firstList,
                this.secondList,
                callback,
                onDone,
                composer2,
                RecomposeScopeImplKt.updateChangedFlags(
                        3073
                )
        );

        return Unit.INSTANCE;
    }
}
