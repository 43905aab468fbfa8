/*
 * Captures a modifier, three strings, a long and a click callback, and replays AlbumRowKt.AlbumRow
 * with them for a given composer. The flags passed on are built from the constant 1 only. The
 * Integer argument of invoke is cast and dereferenced, but its value is ignored.
 */
package app.photos.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

import uicore.Modifier;

public final class AlbumRowContent implements Function2 {
  public final Modifier modifier;
  public final String title;
  public final String subtitle;
  public final String description;
  public final long value;
  public final Function0 onClick;

  public AlbumRowContent(Modifier modifier, String str, String str2, String str3, long j, Function0 function0, int i) {
    this.modifier = modifier;
    this.title = str;
    this.subtitle = str2;
    this.description = str3;
    this.value = j;
    this.onClick = function0;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Composer composer = (Composer) obj;
    ((Integer) obj2).getClass();
    int flags = RecomposeScopeImplKt.updateChangedFlags(1);
    AlbumRowKt.AlbumRow(this.modifier, this.title, this.subtitle, this.description, this.value, this.onClick, composer, flags);
    return Unit.INSTANCE;
  }
}
