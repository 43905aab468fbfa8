/*
 * Holds a Modifier, a duration and four callbacks, and renders
 * VoiceRecordingScreenKt.VoiceRecordingView with them each time it is invoked with a Composer.
 */
package app.ui.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class MediaContentLambda implements Function2 {
   public final Modifier modifier;
   public final long durationMillis;
   public final Function0 onPlay;
   public final Function0 onPause;
   public final Function0 onSeek;
   public final Function0 onStop;


   @Override
   public final Object invoke(Object composer, Object it) {
      Composer $composer = (Composer)composer;
      ((Number)it).intValue();
      // The flag word is the constant 1 run through updateChangedFlags, whatever the constructor
      // received.
      int $changed = RecomposeScopeImplKt.updateChangedFlags(1);
      // The four Function0 callbacks go out in constructor order, onPlay, onPause, onSeek, onStop,
      // so an argument swap when building this object swaps the actions.
      VoiceRecordingScreenKt.VoiceRecordingView(this.modifier, this.durationMillis, this.onPlay, this.onPause, this.onSeek, this.onStop, $composer, $changed);
      return Unit.INSTANCE;
   }

   public MediaContentLambda(Modifier modifier, long durationMillis, Function0 onPlay, Function0 onPause, Function0 onSeek, Function0 onStop, int unused) {
      this.modifier = modifier;
      this.durationMillis = durationMillis;
      this.onPlay = onPlay;
      this.onPause = onPause;
      this.onSeek = onSeek;
      this.onStop = onStop;
   }
}
