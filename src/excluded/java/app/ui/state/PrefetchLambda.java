/*
 * Three-argument composable function that builds the content scope for a PageHost and renders it
 * through ScaffoldContent. It remembers one ContentFactory and one ScopeState for the life of this
 * composition. When a PageEntry is given, it also picks a PrefetchScheduler and registers an
 * effect that installs a SwipeState on the entry through StateFactoryLambda. The modifier gains a
 * PageEntryElement when an entry exists. A remembered SelectionHandler, built from the factory and
 * the callbacks, becomes the scaffold's content.
 */
package app.ui.state;

import android.view.View;
import app.actions.VipDialogAction;
import app.callbacks2.PageHost;
import app.functions.ComposableFunction3;
import kotlin.jvm.functions.Function2;
import app.modifier.Modifier;
import androidx.compose.runtime.Composer;
import app.runtime.EffectHandler;
import app.runtime.ObservedValue;
import app.subcompose.ScaffoldContent;
import app.subcompose.ScopeState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import ru.dalmenix.search.R;
import ui.runtime.helpers.LocalViews;

public final class PrefetchLambda implements ComposableFunction3 {
    public final ItemCallbacks callbacks;
    public final ObservedValue compositionContext;
    public final PageEntry entry;
    public final Modifier modifier;

    public PrefetchLambda(PageEntry pageEntry, Modifier modifier, ItemCallbacks itemCallbacks, ObservedValue observedValue) {
        this.entry = pageEntry;
        this.modifier = modifier;
        this.callbacks = itemCallbacks;
        this.compositionContext = observedValue;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        invoke((PageHost) obj, (Composer) obj2, ((Integer) obj3).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(PageHost pageHost, Composer composer, int i) {
        Object objRememberedValue = composer.rememberedValue();
        // Created only on the first composition; later passes reuse the same ContentFactory, whose
        // action captures the observed value.
        if (objRememberedValue == Composer.Companion.getEmpty()) {
            objRememberedValue = new ContentFactory(pageHost, new VipDialogAction(1, this.compositionContext));
            composer.updateRememberedValue(objRememberedValue);
        }
        ContentFactory contentFactory = (ContentFactory) objRememberedValue;
        Object objRememberedValue2 = composer.rememberedValue();
        // The ScopeState wraps a ScopeBinding over that same factory, so both remembered objects
        // refer to one factory.
        if (objRememberedValue2 == Composer.Companion.getEmpty()) {
            objRememberedValue2 = new ScopeState(new ScopeBinding(contentFactory));
            composer.updateRememberedValue(objRememberedValue2);
        }
        ScopeState scopeState = (ScopeState) objRememberedValue2;
        PageEntry pageEntry = this.entry;
        if (pageEntry != null) {
            composer.startReplaceableGroup(1743490539);
            PrefetchScheduler prefetchScheduler = pageEntry.scheduler;
            // The scheduler is chosen in this order: the entry's own scheduler, then the shared
            // SchedulerDefaults value, and only if both are null, one tied to the current View.
            if (prefetchScheduler == null) {
                composer.startReplaceableGroup(887527095);
                prefetchScheduler = SchedulerDefaults.defaultScheduler;
                if (prefetchScheduler != null) {
                    composer.startReplaceableGroup(1345554384);
                    composer.endReplaceableGroup();
                } else {
                    composer.startReplaceableGroup(1345603457);
                    View view = (View) composer.consume(LocalViews.LocalView);
                    boolean changed = composer.changed(view);
                    Object objRememberedValue3 = composer.rememberedValue();
                    // The lookup is redone when the consumed View changes, so each View gets its
                    // own scheduler.
                    if (changed || objRememberedValue3 == Composer.Companion.getEmpty()) {
                        // Reuse the scheduler stored on the view, storing a new one if there is none.
                        Object tag = view.getTag(R.id.compose_prefetch_scheduler);
                        objRememberedValue3 = tag instanceof PrefetchScheduler ? (PrefetchScheduler) tag : null;
                        // A tag of any other type counts as absent and is overwritten with a new
                        // ViewSchedulerHolder.
                        if (objRememberedValue3 == null) {
                            objRememberedValue3 = new ViewSchedulerHolder(view);
                            view.setTag(R.id.compose_prefetch_scheduler, objRememberedValue3);
                        }
                        composer.updateRememberedValue(objRememberedValue3);
                    }
                    prefetchScheduler = (PrefetchScheduler) objRememberedValue3;
                    composer.endReplaceableGroup();
                }
            } else {
                composer.startReplaceableGroup(887526010);
            }
            composer.endReplaceableGroup();
            Object[] keys = {pageEntry, contentFactory, scopeState, prefetchScheduler};
            // The non-short-circuit | runs all four change checks on every pass, even after an
            // earlier one has already reported a change.
            boolean changed2 = composer.changed(pageEntry) | composer.changedInstance(contentFactory) | composer.changedInstance(scopeState) | composer.changedInstance(prefetchScheduler);
            Object objRememberedValue4 = composer.rememberedValue();
            if (changed2 || objRememberedValue4 == Composer.Companion.getEmpty()) {
                objRememberedValue4 = new StateFactoryLambda(pageEntry, contentFactory, scopeState, prefetchScheduler);
                composer.updateRememberedValue(objRememberedValue4);
            }
            // The effect is disposed and restarted whenever any of the four keys differs from the
            // previous composition.
            EffectHandler.effectWithKeys(keys, (Function1) objRememberedValue4, composer);
            composer.endReplaceableGroup();
        } else {
            composer.startReplaceableGroup(1744076749);
            composer.endReplaceableGroup();
        }
        int i2 = RenderFlags.DEFAULT;
        Modifier modifier = this.modifier;
        // Without an entry, the given modifier is used unchanged.
        if (pageEntry != null) {
            Modifier modifierThen = modifier.then(new PageEntryElement(pageEntry));
            if (modifierThen != null) {
                modifier = modifierThen;
            }
        }
        boolean changed3 = composer.changed(contentFactory);
        ItemCallbacks itemCallbacks = this.callbacks;
        boolean changed4 = changed3 | composer.changed(itemCallbacks);
        Object objRememberedValue5 = composer.rememberedValue();
        // The SelectionHandler is rebuilt only when the factory or the callbacks change.
        if (changed4 || objRememberedValue5 == Composer.Companion.getEmpty()) {
            objRememberedValue5 = new SelectionHandler(contentFactory, itemCallbacks);
            composer.updateRememberedValue(objRememberedValue5);
        }
        ScaffoldContent.render(scopeState, modifier, (Function2) objRememberedValue5, composer, 8);
    }
}
