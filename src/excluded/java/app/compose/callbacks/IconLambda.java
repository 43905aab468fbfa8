/*
 * Draws the back icon tinted with the stored color when the composer's w check returns true, and
 * otherwise calls P on the composer.
 */
package app.compose.callbacks;

import app.ui2.r3_2;

import kotlin.Unit;

import n3.c_2;

import app.runtime.o_2;

import en.n_2;

public final class IconLambda implements n_2 {
  public final long iconColor;

  public IconLambda(long iconColor) {
    this.iconColor = iconColor;
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    int $changed = ((Number) p1).intValue();
    o_2 $composer = (o_2) p0;
    // Both inputs to w come from $changed: a value of 2 gives low bit 0 and false, while 3 gives 1
    // and true.
    if ($composer.w(($changed & 1), (($changed & 3) != 2))) {
      r3_2.a(c_2.a(ru.dalmenix.search.R.drawable.icn_24_back, 6, $composer), null, null, iconColor, $composer, 56, 4);
    } else {
      $composer.P();
    }
    return Unit.a;
  }
}
