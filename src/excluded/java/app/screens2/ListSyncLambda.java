/*
 * Two-argument callback with two modes, fixed by which constructor builds it. Kind 0 holds a
 * SupportChatScreen and an OperatorStatus and calls OperatorStatusItem. Kind 1 holds a List and a
 * Function1 and calls communicate.CommunicateUsers.CommunicateUsersContent. owner and item are
 * typed Object so one class can carry either pair, and invoke casts them back according to kind.
 */
package app.screens2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import supportdata.ChatMessage;

public final class ListSyncLambda implements en.n_2 {
    public final int kind;
    public final Object owner;
    public final Object item;
    public final int flags;

    public ListSyncLambda(SupportChatScreen supportChatScreen, int i, ChatMessage.OperatorStatus operatorStatus, int i2) {
        this.kind = 0;
        this.owner = supportChatScreen;
        // In this mode flags is the value handed to OperatorStatusItem as its first argument, not
        // a bit set.
        this.flags = i;
        this.item = operatorStatus;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    SupportChatScreen supportChatScreen = (SupportChatScreen) this.owner;
                    ChatMessage.OperatorStatus operatorStatus = (ChatMessage.OperatorStatus) this.item;
                    p1.o_2 composer = (p1.o_2) obj;
                    ((Number) obj2).intValue();
                    // n1.w0_2.b gets a fixed 1 in this mode.
                    supportChatScreen.OperatorStatusItem(this.flags, operatorStatus, composer, n1.w0_2.b(1));
                    return Unit.INSTANCE;
                }
            default:
                {
                    List list = (List) this.owner;
                    Function1 function1 = (Function1) this.item;
                    p1.o_2 composer = (p1.o_2) obj;
                    ((Number) obj2).intValue();
                    // Here flags has bit 0 forced on before n1.w0_2.b, e.g. 4 becomes 5.
                    communicate.CommunicateUsers.CommunicateUsersContent(list, function1, composer, n1.w0_2.b(this.flags | 1));
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Kind 1 constructor. The list goes into owner and the callback into item, so the kind-1
     * branch casts them back.
     */
    public ListSyncLambda(List list, Function1 function1, int i) {
        this.kind = 1;
        this.owner = list;
        this.item = function1;
        this.flags = i;
    }
}
