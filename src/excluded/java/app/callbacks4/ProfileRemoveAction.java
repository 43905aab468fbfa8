/*
 * No-argument action with two behaviours chosen by kind. Kind 0 passes the target ProfileData's id
 * to the owner GuestsFragment's openProfile. Every other kind selects the owner TabItem in the
 * target TabsState's host tabs.
 */
package app.callbacks4;

import app.util.callbacks.TabItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ru.dalmenix.search2.data.ProfileData;
import tabs.TabsState;

public final class ProfileRemoveAction implements Function0 {
    public final int kind;
    public final Object owner;
    public final Object target;

    public ProfileRemoveAction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.target = obj2;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        Object obj2 = this.owner;
        // owner and target change meaning between branches: owner is the fragment or the TabItem,
        // and target is the ProfileData or the TabsState.
        switch (i) {
            case 0:
                kotlin.reflect.KProperty<Object>[] kPropertyArr = GuestsFragment.delegatedProperties;
                ((GuestsFragment) obj2).openProfile(((ProfileData) obj).id);
                return Unit.INSTANCE;
            default:
                TabItem tabItem = (TabItem) obj2;
                TabsState tabsState = (TabsState) obj;
                // A null TabItem leaves the selection unchanged; the TabsState is not checked for
                // null.
                if (tabItem != null) {
                    tabsState.host.tabs.select(tabItem);
                }
                return Unit.INSTANCE;
        }
    }
}
