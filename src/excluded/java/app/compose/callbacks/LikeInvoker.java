package app.compose.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.f2_2;

/**
 * Starts the like animation when the reaction is still in its initial stage.
 */

public final class LikeInvoker implements Function0 {
  public final Function0 onLike;
  public final f2_2 state;

  public LikeInvoker(Function0 onLike, f2_2 state) {
    this.onLike = onLike;
    this.state = state;
  }

  @Override
  public final Object invoke() {
    // Stages other than Initial are ignored.
    if (state.getValue() == ReactionStage.Initial) {
      // The stage changes before onLike runs, so a re-entrant call cannot fire onLike twice.
      state.setValue(ReactionStage.LikeAnimating);
      onLike.invoke();
    }
    return Unit.a;
  }
}
