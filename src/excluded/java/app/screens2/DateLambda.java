/*
 * Twin of DateBindingLambda that calls SupportChatScreen.DateLabel instead of DateHeader, with the
 * captured DateTime, the composer from the first argument and n1.w0_2.b(1).
 */
package app.screens2;

import kotlin.Unit;

import org.joda.time.DateTime;

public final class DateLambda implements en.n_2 {
    public final SupportChatScreen owner;
    public final DateTime date;

    public DateLambda(SupportChatScreen supportChatScreen, DateTime dateTime, int i) {
        this.owner = supportChatScreen;
        this.date = dateTime;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        ((Number) obj2).intValue();
        this.owner.DateLabel(this.date, composer, n1.w0_2.b(1));
        return Unit.INSTANCE;
    }
}
