/*
 * Zero-argument callback with three behaviours picked by the int tag: tag 0 sends a Select
 * settings event, tag 1 asks the search view model for the initial age range load, and other tags
 * pass the object to nq0.e.
 */
package app.sympathy3;

import events.AgeRangeEvents;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import models.SettingsEvent;
import app.billing2.SearchMainFragment;
import yads.nq0;

public final class EventLambda implements Function0 {
    public final int $arg0;
    public final Object $arg1;

    public EventLambda(int arg0, Object arg1) {
        this.$arg0 = arg0;
        this.$arg1 = arg1;
    }

    @Override
    public final Object invoke() {
        // The captured object's type depends on the tag (a handler for 0, a search fragment for
        // 1), so a mismatched pair fails at the cast.
        switch (this.$arg0) {
            case 0:
                return invoke$lambda$0(this.$arg1);
            case 1:
                return invoke$lambda$1(this.$arg1);
            default:
                return nq0.e((nq0) this.$arg1);
        }
    }

    private static final Unit invoke$lambda$0(Object obj) {
        Function1<? super SettingsEvent, Unit> function1 = (Function1) obj;
        SettingsEvent.Select select = SettingsEvent.Select.INSTANCE;
        function1.invoke(select);
        return Unit.INSTANCE;
    }

    private static final Unit invoke$lambda$1(Object obj) {
        kotlin.reflect.KProperty<Object>[] properties = SearchMainFragment.$$delegatedProperties;
        ((SearchMainFragment) obj).getSearchViewModel().onEvent(AgeRangeEvents.Load.Initial.INSTANCE);
        return Unit.INSTANCE;
    }
}
