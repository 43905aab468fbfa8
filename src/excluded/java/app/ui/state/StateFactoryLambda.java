/*
 * Effect callback that gives the PageEntry a new SwipeState built from the content factory, scope
 * state and prefetch scheduler, and returns an EntryEffectResult for that entry. PrefetchLambda
 * recreates this callback when any of those values or the entry changes, and the entry's
 * SwipeState is then replaced.
 */
package app.ui.state;

import app.runtime.ListItemScope;
import app.subcompose.ScopeState;
import kotlin.jvm.functions.Function1;

public final class StateFactoryLambda implements Function1 {
    public final PageEntry entry;
    public final ContentFactory scope;
    public final ScopeState state;
    public final PrefetchScheduler scheduler;

    public StateFactoryLambda(PageEntry pageEntry, ContentFactory contentFactory, ScopeState scopeState, PrefetchScheduler prefetchScheduler) {
        this.entry = pageEntry;
        this.scope = contentFactory;
        this.state = scopeState;
        this.scheduler = prefetchScheduler;
    }

    @Override
    public final Object invoke(Object obj) {
        ListItemScope listItemScope = (ListItemScope) obj;
        this.entry.swipeState = new SwipeState(this.scope, this.state, this.scheduler);
        return new EntryEffectResult(this.entry);
    }
}
