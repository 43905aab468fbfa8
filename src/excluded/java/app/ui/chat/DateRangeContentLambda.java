/*
 * Stores every argument of one ChatMessageComponents.MessageFooter call and replays it whenever
 * the two-argument function is invoked with a composer and an int. The stored values never change,
 * so repeated invokes render the footer with the same inputs.
 */
package app.ui.chat;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import org.joda.time.DateTime;

public final class DateRangeContentLambda implements Function2 {
   public final DateTime start;
   public final DateTime end;
   public final ContentHelper selection;
   public final g2.h_2 modifier;
   public final s3.b3_2 colors;
   public final n2.h1_2 state;
   public final long timeMillis;
   public final int changedFlags;
   public final int changedFlags2;


   @Override
   public final Object invoke(Object composer, Object it) {
      // The first argument must be a p1.o_2 and the second a Number, otherwise these casts throw
      // ClassCastException.
      p1.o_2 $composer = (p1.o_2)composer;
      ((Number)it).intValue();
      // Bit 0 is forced on before n1.w0_2.b sees the word, so a changedFlags of 4 goes in as 5;
      // changedFlags2 reaches MessageFooter without any change.
      int $changed = n1.w0_2.b(changedFlags | 1);
      ChatMessageComponents.MessageFooter(this.start, this.end, this.selection, this.modifier, this.colors, this.state, this.timeMillis, $composer, $changed, this.changedFlags2);
      return Unit.INSTANCE;
   }

   public DateRangeContentLambda(DateTime start, DateTime end, ContentHelper selection, g2.h_2 modifier, s3.b3_2 colors, n2.h1_2 state, long timeMillis, int changedFlags, int changedFlags2) {
      this.start = start;
      this.end = end;
      this.selection = selection;
      this.modifier = modifier;
      this.colors = colors;
      this.state = state;
      this.timeMillis = timeMillis;
      this.changedFlags = changedFlags;
      this.changedFlags2 = changedFlags2;
   }
}
