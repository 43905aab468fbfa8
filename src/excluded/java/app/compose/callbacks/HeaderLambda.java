/*
 * Holds a back callback and an h_2 header and replays them into the notice each time invoke runs,
 * with the first argument cast to o_2 and the constant 1 sent through w0_2.b.
 */
package app.compose.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import g2.h_2;

import app.runtime.o_2;
import app.compose4.w0_2;

import en.n_2;

/**
 * Simple wrapper invoking BlockedPhotoNoticeKt.BlockedPhotoNotice with stored params.
 */

public final class HeaderLambda implements n_2 {
  public final Function0 onBack;
  public final h_2 header;

  public HeaderLambda(Function0 onBack, h_2 header, int i) {
    this.onBack = onBack;
    this.header = header;
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    ((Number) p1).intValue();
    int $changed = w0_2.b(  1);
    BlockedPhotoNoticeKt.BlockedPhotoNotice( onBack, header, (o_2)  p0, $changed);
    return Unit.a;
  }
}
