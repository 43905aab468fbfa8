/*
 * Zero-argument provider whose kind selects its result. Kind 0 turns a ChatMessage into an
 * optional edit menu. Every other kind returns RefillAnalytics.loadAttempts for a
 * SharedDataService.
 */
package app.screens2;

import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.utils.RefillAnalytics;
import ru.dalmenix.search2.utils.utils.SharedDataService;

import supportdata.ChatMessage;

public final class RefillBannerProvider implements Function0 {
    public final int kind;
    public final Object source;

    public RefillBannerProvider(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    ChatMessage chatMessage = (ChatMessage) this.source;
                    // The menu is built only for a message that is editable, not deleted, and
                    // whose text wp.p_2.I rejects. Otherwise null is returned, e.g. for a deleted
                    // message.
                    return (chatMessage.editable && !chatMessage.deleted && !wp.p_2.I(chatMessage.getText())) ? new menu.MessageMenu(be.h1_2.g(menu.MessageMenu.Action.EDIT), 3) : null;
                }
            default:
                return RefillAnalytics.loadAttempts((SharedDataService) this.source);
        }
    }
}
