/*
 * Zero-argument action that passes the stored user's getId() to onStartConversation.
 * EmptyConversationScreen builds one per callback and user pair and keeps it in a composer slot.
 */
package app.dialogs.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.data.CommunicateUser;

public final class StartConversationAction implements Function0 {

    public final Function1 onStartConversation;
    public final CommunicateUser user;

    public StartConversationAction(Function1 onStartConversation, CommunicateUser user) {
        this.onStartConversation = onStartConversation;
        this.user = user;
    }

    @Override
    public final Object invoke() {
        // A null user or callback fails here with NullPointerException, not at construction.
        this.onStartConversation.invoke(this.user.getId());
        return Unit.INSTANCE;
    }
}
