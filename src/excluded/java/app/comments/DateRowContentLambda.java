/*
 * Redraw entry for CommentComponents.CommentStatusRow. It passes the stored day number, Joda
 * DateTime and modifier along with the Composer given to invoke.
 */
package app.comments;

import kotlin.Unit;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import layout.Modifier;

import org.joda.time.DateTime;

public final class DateRowContentLambda implements Function2 {
    /**
     * Sent as the first argument, ahead of the date; its value is not checked against date.
     */
    public final int dayOfMonth;
    public final DateTime date;
    public final Modifier modifier;

    public DateRowContentLambda(int i, DateTime dateTime, Modifier modifier, int i2) {
        this.dayOfMonth = i;
        this.date = dateTime;
        this.modifier = modifier;
    }

    @Override // lambdas.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags always start from the constant 1, regardless of the received int.
        int i = RecomposeScopeImplKt.updateChangedFlags(1);
        CommentComponents.CommentStatusRow(this.dayOfMonth, this.date, modifier, composer, i);
        return Unit.INSTANCE;
    }
}
