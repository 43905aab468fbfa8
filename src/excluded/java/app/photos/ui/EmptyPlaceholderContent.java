package app.photos.ui;

import app.cache.RecommendationScreen;

import app.runtime.Composer;

import kotlin.Unit;

import lambdas.ComposeLambda;

public final class EmptyPlaceholderContent implements ComposeLambda {
  @Override // lambdas.ComposeLambda
  public final Object invoke(Object obj, Object obj2) {
    Composer composer = (Composer) obj;
    int intValue = ((Integer) obj2).intValue();
    // Runs unless the low two bits of the changed flags equal 2. In that case it skips to the
    // group end.
    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
      RecommendationScreen.RecommendationSection(0, composer);
    } else {
      composer.skipToGroupEnd();
    }
    return Unit.INSTANCE;
  }
}
