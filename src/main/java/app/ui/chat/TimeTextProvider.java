/*
 * Formats a stored millisecond-of-day value as minutes and seconds each time it is invoked.
 */
package app.ui.chat;

import kotlin.jvm.functions.Function0;

import org.joda.time.LocalTime;

public final class TimeTextProvider implements Function0 {
   public final long millisOfDay;

   @Override
   public final Object invoke() {
      // Hours are not part of the pattern, so 125000 gives "02:05" and 3725000 (1 h 2 min 5 s)
      // also gives "02:05".
      return LocalTime.fromMillisOfDay(this.millisOfDay).toString("mm:ss");
   }

   public TimeTextProvider(long millisOfDay) {
      this.millisOfDay = millisOfDay;
   }
}
