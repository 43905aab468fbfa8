/*
 * Composable body that shows RecommendationScreen.RecommendationSection with flags 0, or skips to
 * the group end when the body need not run.
 */
package app.photos.ui;

import app.cache.RecommendationScreen;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class EmptyPlaceholderContent implements Function2 {
  @Override // lambdas.Function2
  public final Object invoke(Object obj, Object obj2) {
    Composer composer = (Composer) obj;
    int intValue = ((Integer) obj2).intValue();
    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
      RecommendationScreen.RecommendationSection(0, composer);
    } else {
      composer.skipToGroupEnd();
    }
    return Unit.INSTANCE;
  }
}
