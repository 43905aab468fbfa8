/*
 * Kind 0 dismisses a bottom sheet after running its optional dismissAction, kind 1 posts a
 * BalanceEvent, kind 2 delegates to tq3.j8, and other kinds return the index of the first entry in
 * a list state's visible items.
 */
package app.dialog;

import app.eventbus.EventBus;
import app.collections.CollectionUtils;
import ru.dalmenix.search2.services.eventfulness.events.BalanceEvent;
import app.lazylist.ListItemInfo;
import app.lazylist.ScrollableListState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.tq3;

/** Runs one of several bundled actions, chosen by {@code kind}. */
public final class SwitchedFunction0B implements Function0 {
    public final int kind;
    public final Object target;

    public SwitchedFunction0B(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    BottomSheetFragment sheet = (BottomSheetFragment) target;
                    Function0<Unit> cb = sheet.dismissAction;
                    if (cb != null) {
                        cb.invoke();
                    }
                    sheet.dismiss();
                    return Unit.INSTANCE;
                }
            case 1:
                ((EventBus) target).post(new BalanceEvent());
                return Unit.INSTANCE;
            case 2:
                return tq3.j8((tq3) target);
            default:
                {
                    // An empty visible list yields null rather than an index; otherwise the first
                    // entry's index is returned boxed.
                    ListItemInfo item = CollectionUtils.firstOrNull(((ScrollableListState) target).layoutInfo().visibleItems());
                    return item != null ? Integer.valueOf(item.getIndex()) : null;
                }
        }
    }

    /**
     * Sets kind to 1, so invoke posts a BalanceEvent to the given bus.
     */
    public SwitchedFunction0B(EventBus target, long ignored) {
        this.kind = 1;
        this.target = target;
    }
}
