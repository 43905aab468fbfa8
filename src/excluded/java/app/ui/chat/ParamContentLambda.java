/*
 * Stores a ComposeAction, a click callback and a color value and renders
 * VoiceRecordingViewKt.VoiceRecordingView with them on each invoke.
 */
package app.ui.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class ParamContentLambda implements Function2 {
   public final ComposeAction state;
   public final Function0 onClick;
   public final g0.i_2 colors;
   public final int changedFlags;


   @Override
   public final Object invoke(Object composer, Object it) {
      p1.o_2 $composer = (p1.o_2)composer;
      ((Number)it).intValue();
      // The stored changedFlags gets bit 0 set before n1.w0_2.b, so 0 goes in as 1 and 8 as 9.
      int $changed = n1.w0_2.b(changedFlags | 1);
      VoiceRecordingViewKt.VoiceRecordingView(this.state, this.onClick, this.colors, $composer, $changed);
      return Unit.INSTANCE;
   }

   public ParamContentLambda(ComposeAction state, Function0 onClick, g0.i_2 colors, int changedFlags) {
      this.state = state;
      this.onClick = onClick;
      this.colors = colors;
      this.changedFlags = changedFlags;
   }
}
