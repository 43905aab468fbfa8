/*
 * Zero-argument callback over two captured objects, picked by the int tag: tag 0 clears a flag and
 * then sends two settings events, and any other tag hands an age range selection to the search
 * view model.
 */
package app.sympathy3;

import events.AgeRangeEvents;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import models.SettingsEvent;
import app.runtime.f2_2;
import app.billing2.SearchMainFragment;

public final class CompositeLambda implements Function0 {
    public final int $arg0;
    public final Object $arg1;
    public final Object $arg2;

    public CompositeLambda(int arg0, Object arg1, Object arg2) {
        this.$arg0 = arg0;
        this.$arg1 = arg1;
        this.$arg2 = arg2;
    }

    @Override
    public final Object invoke() {
        return this.$arg0 != 0 ? invoke$lambda$1(this.$arg1, this.$arg2) : invoke$lambda$0(this.$arg1, this.$arg2);
    }

    /**
     * The flag is cleared through updateFlag before any event goes out, then Open and Retry are
     * sent in that order to the same handler.
     */
    private static final Unit invoke$lambda$0(Object obj, Object obj2) {
        Function1<? super SettingsEvent, Unit> function1 = (Function1) obj;
        SuperlikeScreenKt.updateFlag((f2_2) obj2, false);
        SettingsEvent.Open open = SettingsEvent.Open.INSTANCE;
        function1.invoke(open);
        SettingsEvent.Retry retry = SettingsEvent.Retry.INSTANCE;
        function1.invoke(retry);
        return Unit.INSTANCE;
    }

    private static final Unit invoke$lambda$1(Object obj, Object obj2) {
        // The second object is wrapped in a Selected load event and goes through dispatch, while
        // EventLambda's initial load goes through onEvent.
        kotlin.reflect.KProperty<Object>[] properties = SearchMainFragment.$$delegatedProperties;
        ((SearchMainFragment) obj).getSearchViewModel().dispatch(new AgeRangeEvents.Load.Selected((kn.j_2) obj2));
        return Unit.INSTANCE;
    }
}
