/*
 * Renders MessageActionsKt.ReactionsGrid from a stored row list, entry list and content function
 * each time it is invoked with a composer and an int.
 */
package app.ui.chat;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ListContentLambda implements Function2 {
   public final ArrayList rows;
   public final List entries;
   public final Function2 content;


   @Override
   public final Object invoke(Object composer, Object it) {
      p1.o_2 $composer = (p1.o_2)composer;
      ((Number)it).intValue();
      // No stored flag word exists here; the fixed value 1 is passed through n1.w0_2.b every time.
      int $changed = n1.w0_2.b(1);
      MessageActionsKt.ReactionsGrid(this.rows, this.entries, this.content, $composer, $changed);
      return Unit.INSTANCE;
   }

   public ListContentLambda(ArrayList rows, List entries, Function2 content, int unused) {
      this.rows = rows;
      this.entries = entries;
      this.content = content;
   }
}
