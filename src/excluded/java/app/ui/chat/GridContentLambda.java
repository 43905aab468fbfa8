/*
 * Stores the arguments of one ChatStickerPanelKt.ChatStickerPanel call and renders the panel with
 * them each time the function is invoked with a composer and an int.
 */
package app.ui.chat;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

public final class GridContentLambda implements Function2 {
   public final g2.h_2 modifier;
   public final int columns;
   public final List first;
   public final List second;
   public final List third;
   public final Function1 onFirst;
   public final Function1 onSecond;
   public final int changedFlags;
   public final int changedFlags2;


   @Override
   public final Object invoke(Object composer, Object it) {
      p1.o_2 $composer = (p1.o_2)composer;
      ((Number)it).intValue();
      // changedFlags gets bit 0 set before n1.w0_2.b, so 2 becomes 3, while changedFlags2 is
      // forwarded as given.
      int $changed = n1.w0_2.b(changedFlags | 1);
      // The three lists and two Function1 callbacks go to ChatStickerPanel in constructor order;
      // swapping first, second or third changes which list fills which part of the panel.
      ChatStickerPanelKt.ChatStickerPanel(this.modifier, this.columns, this.first, this.second, this.third, this.onFirst, this.onSecond, $composer, $changed, this.changedFlags2);
      return Unit.INSTANCE;
   }

   public GridContentLambda(g2.h_2 modifier, int columns, List first, List second, List third, Function1 onFirst, Function1 onSecond, int changedFlags, int changedFlags2) {
      this.modifier = modifier;
      this.columns = columns;
      this.first = first;
      this.second = second;
      this.third = third;
      this.onFirst = onFirst;
      this.onSecond = onSecond;
      this.changedFlags = changedFlags;
      this.changedFlags2 = changedFlags2;
   }
}
