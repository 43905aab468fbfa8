/*
 * Expands the entry at the captured index by calling setExpanded(index, true) on the chat view
 * model's actions, mirroring HideCounterAction.
 */
package app.screens2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowCounterAction implements Function0 {
    public final SupportChatScreen owner;
    public final int index;

    public ShowCounterAction(SupportChatScreen supportChatScreen, int i) {
        this.owner = supportChatScreen;
        this.index = i;
    }

    @Override
    public final Object invoke() {
        this.owner.viewModel.getModel().actions.setExpanded(this.index, true);
        return Unit.INSTANCE;
    }
}
