/*
 * Function0 with two behaviors picked by kind. Kind 0 walks the items reported by the list state
 * in target and looks each index up in the current list held by param1. It collects the positive
 * meta ids of ChatMessageItem entries and hands that list to t_2.D. Any other kind calls x(true)
 * on target, then runs param1 as a callback and returns Unit.
 */
package chat.ui;

import app.reflect.ChatLoader;
import chatmodel.MessageMeta;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.w4_2;

import sm.t_2;

public final class LazyComputation implements Function0 {
    public final int kind;
    public final Object target;
    public final Object param1;

    public LazyComputation(int i, Object obj, Object obj2) {
        kind = i;
        target = obj;
        param1 = obj2;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                k0.n0_2 lazyListState = (k0.n0_2) this.target;
                w4_2 itemsState = (p1.f2_2) this.param1;
                Iterable<k0.m_2> allItems = (Iterable) lazyListState.j().j();
                ArrayList itemsList = new ArrayList<>();
                // Collects the positive ids of the visible chat messages.
                for (k0.m_2 item : allItems) {
                    // The current list is reread for every item, and a null list leaves loader
                    // null, so that item is skipped.
                    List currentList = (List) itemsState.getValue();
                    ChatLoader loader = null;
                    if (currentList != null) {
                        loader = (ChatLoader) t_2.L(item.getIndex(), currentList);
                    }
                    ChatLoader.ChatMessageItem msgItem = null;
                    // A lookup that is null or not a ChatMessageItem adds nothing.
                    if (loader instanceof ChatLoader.ChatMessageItem) {
                        msgItem = (ChatLoader.ChatMessageItem) loader;
                    }
                    Long msgId = null;
                    if (msgItem != null) {
                        MessageMeta msgData = msgItem.meta();
                        if (msgData != null) {
                            long id = msgData.id;
                            // Ids of zero or below are dropped; for ids 12, 0 and -3, only 12 is
                            // collected.
                            if (id > 0L) {
                                msgId = Long.valueOf(id);
                            }
                        }
                    }
                    if (msgId != null) {
                        itemsList.add(msgId);
                    }
                }
                return t_2.D(itemsList);
            // The target's x(true) happens before the callback runs.
            default:
                ((l2.r_2) this.target).x(true);
                ((Function0) this.param1).invoke();
                return Unit.INSTANCE;
        }
    }
}
