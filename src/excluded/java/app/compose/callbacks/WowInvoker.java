/*
 * Handles a wow reaction tap: only from the Initial or LikeSelected stage does it run the action,
 * moving the stage to WowAnimating first when enabled.
 */
package app.compose.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.f2_2;

public final class WowInvoker implements Function0 {
  public final boolean isEnabled;
  public final Function0 onAction;
  public final f2_2 state;

  public WowInvoker(boolean isEnabled, Function0 onAction, f2_2 state) {
    this.isEnabled = isEnabled;
    this.onAction = onAction;
    this.state = state;
  }

  @Override
  public final Object invoke() {
    if (state.getValue() == ReactionStage.Initial
        || state.getValue() == ReactionStage.LikeSelected) {
      // When isEnabled is false the stage stays as it was but onAction still runs; any other
      // stage, such as WowAnimating, ignores the tap.
      if (isEnabled) {
        state.setValue(ReactionStage.WowAnimating);
      }
      onAction.invoke();
    }
    return Unit.a;
  }
}
