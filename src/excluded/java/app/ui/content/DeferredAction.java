/*
 * Runs one of four unrelated deferred actions selected by the stored kind, casting the single
 * stored target to the type that action needs.
 */
package app.ui.content;

import app.billing2.SearchMainFragment;
import app.search.agerange.AgeRangeEvents;
import app.settings.SettingsEvent;

import app.ui.compose2.n0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.reflect.KProperty;
import yads.nq0;

public final class DeferredAction implements Function0 {
    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        // The target's type depends on which action this instance was created for
        switch (i) {
            // Unlike the other branches, kind 0 returns whatever j() yields rather than Unit, so
            // callers cannot assume a Unit result.
            case 0:
                n0_2 listState = (n0_2) obj;
                return listState.j();
            // Kind 1 reports a settings resume through the target callback.
            case 1:
                Function1 listener = (Function1) obj;

                listener.invoke(SettingsEvent.Resumed.INSTANCE);
                return Unit.INSTANCE;
            // Kind 2 asks the fragment's search view model to apply the age range filter; a target
            // of the wrong type for its kind fails with ClassCastException.
            case 2:
                SearchMainFragment searchMainFragment = (SearchMainFragment) obj;
                KProperty<Object>[] properties = SearchMainFragment.delegatedProperties;
                searchMainFragment.getSearchViewModel().send(AgeRangeEvents.Filter.Apply.INSTANCE);
                return Unit.INSTANCE;
            // Any kind other than 0, 1 or 2 returns the result of the static nq0.N call on the
            // target.
            default:
                nq0 provider = (nq0) obj;
                return nq0.N(provider);
        }
    }
}
