/*
 * Collapses the entry at the captured index by calling setExpanded(index, false) on the chat
 * screen view model's actions. ShowCounterAction does the same with true.
 */
package app.screens2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HideCounterAction implements Function0 {
    public final SupportChatScreen owner;
    public final int index;

    public HideCounterAction(SupportChatScreen supportChatScreen, int i) {
        this.owner = supportChatScreen;
        this.index = i;
    }

    @Override
    public final Object invoke() {
        this.owner.viewModel.getModel().actions.setExpanded(this.index, false);
        return Unit.INSTANCE;
    }
}
