/*
 * Captures every argument of PhotoCardContentKt.DrawPhotoCard, nineteen values from a photo's
 * details and reaction state through ten callbacks, and replays them on each invoke with the first
 * argument cast to o_2 and $changed last.
 */
package app.compose.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.repositories.PhotoDetailsRepository;

import en.n_2;

import app.runtime.o_2;
import app.compose4.w0_2;

public final class PhotoStateLambda implements n_2 {
  public final boolean isEnabled;
  public final PhotoDetailsRepository.PhotoDetails item;
  public final ReactionButtonsState state;
  public final long delayMillis;
  public final float scale;
  public final long duration;
  public final int count;
  public final boolean isVisible;
  /**
   * The callbacks are named only by position: onFirst to onSixth and onEighth are all Function0,
   * so two swapped at a call site still compile and send each handler to the other's slot.
   */
  public final Function0 onFirst;
  public final Function0 onSecond;
  public final Function0 onThird;
  public final Function0 onFourth;
  public final Function0 onFifth;
  public final Function0 onSixth;
  public final Function1 onSeventh;
  public final Function0 onEighth;
  public final Function1 onNinth;
  /**
   * delayMillis, duration and tag are all long and reach DrawPhotoCard purely by position, so
   * reordering them is not caught by the compiler.
   */
  public final long tag;
  public final Function1 onTenth;

  public PhotoStateLambda(boolean isEnabled, PhotoDetailsRepository.PhotoDetails item, ReactionButtonsState state,
      long delayMillis, float scale, long duration, int count, boolean isVisible,
      Function0 onFirst, Function0 onSecond, Function0 onThird, Function0 onFourth,
      Function0 onFifth, Function0 onSixth, Function1 onSeventh, Function0 onEighth,
      Function1 onNinth, long tag, Function1 onTenth, int i) {
    this.isEnabled = isEnabled;
    this.item = item;
    this.state = state;
    this.delayMillis = delayMillis;
    this.scale = scale;
    this.duration = duration;
    this.count = count;
    this.isVisible = isVisible;
    this.onFirst = onFirst;
    this.onSecond = onSecond;
    this.onThird = onThird;
    this.onFourth = onFourth;
    this.onFifth = onFifth;
    this.onSixth = onSixth;
    this.onSeventh = onSeventh;
    this.onEighth = onEighth;
    this.onNinth = onNinth;
    this.tag = tag;
    this.onTenth = onTenth;
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    ((Number) p1).intValue();
    int $changed = w0_2.b(  1);
    // The forwarding order equals the field and constructor order, so a new DrawPhotoCard
    // parameter needs a matching field, constructor argument and slot in this call.
    PhotoCardContentKt.DrawPhotoCard( isEnabled, item, state, delayMillis, scale, duration, count, isVisible, onFirst, onSecond, onThird, onFourth, onFifth, onSixth, onSeventh, onEighth, onNinth, tag, onTenth, (o_2)  p0, $changed);
    return Unit.a;
  }
}
