package app.compose.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * No-op Function0 used in Compose callbacks.
 */

public final class NoOpAction implements Function0 {
  /**
   * Does nothing and returns Unit. Use it where a callback is mandatory.
   */
  @Override
  public final Object invoke() {
    return Unit.a;
  }
}
