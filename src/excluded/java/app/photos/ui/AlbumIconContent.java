/*
 * Composable body that draws a 24-unit album icon from a drawable resource, tinted with the
 * content color provided through ColorSchemeHolder.CONTENT_COLOR at this point in the composition.
 */
package app.photos.ui;

import app.graphics.ColorValue;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import layout.SizeModifiers;

import app.ui2.ColorSchemeHolder;
import app.ui2.IconBox2;

import resources.DrawableResources;

import ru.dalmenix.search.R;

import uicore.Modifier;

public final class AlbumIconContent implements Function2 {
  @Override // lambdas.Function2
  public final Object invoke(Object obj, Object obj2) {
    Composer composer = (Composer) obj;
    int intValue = ((Integer) obj2).intValue();
    // The body runs unless the two low bits of the changed value equal 2, subject to the
    // composer's own decision: 2 skips, while 0, 1 or 3 draw. Skipping keeps the previously
    // emitted output.
    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
      Modifier size = SizeModifiers.size(Modifier.ModifierCompanion.INSTANCE, 24);
      IconBox2.show(DrawableResources.painterResource(R.drawable.icn_sm_album_orange, 0, composer), null, size, ((ColorValue) composer.consume(ColorSchemeHolder.CONTENT_COLOR)).value, composer, 440, 0);
    } else {
      composer.skipToGroupEnd();
    }
    return Unit.INSTANCE;
  }
}
