/*
 * Handles a superlike tap by checking shared state before acting. The tap is ignored while
 * item.purchasing, isSending, isLoading or isPending is true. It is also ignored when
 * item.sendRequest differs from currentIdCounter.v(). Otherwise onShown runs, followed by either
 * onDismiss or the send path that writes selectedValue, isSuperliked, superlikeId and isSending.
 */
package app.ads.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.data.fenbefen.SuperlikeAction;

public final class SuperlikeClickAction implements Function0 {
    public final SuperlikeRowState item;
    public final boolean isPending;
    public final Function0 onShown;
    public final Function0 onDismiss;
    public final Function1 onSelect;
    public final ListItem user;
    public final p1.f2_2 isSending;
    public final p1.d2_2 currentIdCounter;
    public final p1.f2_2 isLoading;
    public final p1.f2_2 selectedValue;
    public final p1.f2_2 isSuperliked;
    public final p1.f2_2 superlikeId;

    public SuperlikeClickAction(SuperlikeRowState item, boolean isPending, Function0 onShown, Function0 onDismiss, Function1 onSelect, ListItem user, p1.f2_2 isSending, p1.d2_2 currentIdCounter, p1.f2_2 isLoading, p1.f2_2 selectedValue, p1.f2_2 isSuperliked, p1.f2_2 superlikeId) {
        this.item = item;
        this.isPending = isPending;
        this.onShown = onShown;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.user = user;
        this.isSending = isSending;
        this.currentIdCounter = currentIdCounter;
        this.isLoading = isLoading;
        this.selectedValue = selectedValue;
        this.isSuperliked = isSuperliked;
        this.superlikeId = superlikeId;
    }

    @Override
    public Object invoke() {
        kotlin.Unit unit;
        ListItem listItem = user;
        boolean isPending = this.isPending;
        // A purchase in progress skips every state change and callback.
        if (!item.purchasing) {
            // A request number that does not match the counter marks the tap as stale, so it falls
            // through without action.
            if (!((Boolean) isSending.getValue()).booleanValue() && item.sendRequest == currentIdCounter.v()) {
                // isLoading and isPending block the callbacks but still return from the inner
                // branch.
                if (!((Boolean) isLoading.getValue()).booleanValue() && !isPending) {
                    onShown.invoke();
                    // Any action other than SuperlikeAction.Send only dismisses, leaving all state
                    // holders untouched.
                    if (item.action != SuperlikeAction.Send) {
                        onDismiss.invoke();
                    } else {
                        // Stores the onSelect function object itself; it is not invoked here.
                        selectedValue.setValue(onSelect);
                        Boolean superliked = true;
                        isSuperliked.setValue(superliked);
                        Integer id = listItem.getId();
                        superlikeId.setValue(id);
                        // Set last, so a repeated call fails the isSending check above until
                        // something clears it.
                        isSending.setValue(superliked);
                    }
                }
                unit = Unit.INSTANCE;
                return unit;
            }
        }
        unit = Unit.INSTANCE;
        return unit;
    }
}
