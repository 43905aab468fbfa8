/*
 * Holds one photo's details with its click, dismiss and long-click handlers plus a delay, and on
 * each invoke draws ZoomableImageKt.ZoomableImage from them, with the first argument cast to o_2.
 */
package app.compose.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.repositories.PhotoDetailsRepository;

import app.compose4.w0_2;
import app.runtime.o_2;

import en.n_2;

public final class CardLambda implements n_2 {
  public final PhotoDetailsRepository.PhotoDetails item;
  public final Function0 onClick;
  public final Function1 onDismiss;
  public final long delay;
  public final Function0 onLongClick;

  public CardLambda(PhotoDetailsRepository.PhotoDetails item, Function0 onClick, Function1 onDismiss, long delay,
      Function0 onLongClick, int i) {
    this.item = item;
    this.onClick = onClick;
    this.onDismiss = onDismiss;
    this.delay = delay;
    this.onLongClick = onLongClick;
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    ((Number) p1).intValue();
    // Unlike most sibling wrappers, the value handed to w0_2.b is the fixed 433 rather than 1 or a
    // stored field.
    int $changed = w0_2.b(  433);
    ZoomableImageKt.ZoomableImage( item, onClick, onDismiss, delay, onLongClick, (o_2)  p0, $changed);
    return Unit.a;
  }
}
