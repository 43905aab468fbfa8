/*
 * Runs the stored action at most once until the flag is cleared again, and only when the stage
 * captured at construction is Initial.
 */
package app.compose.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.f2_2;

public final class OnceInvoker implements Function0 {
  public final RewardsBecomeAuthorAction stage;
  public final Function0 action;
  public final f2_2 flag;

  public OnceInvoker(RewardsBecomeAuthorAction stage, Function0 action, f2_2 flag) {
    this.stage = stage;
    this.action = action;
    this.flag = flag;
  }

  @Override
  public final Object invoke() {
    if (!(Boolean) flag.getValue() && stage == RewardsBecomeAuthorAction.Initial) {
      // The flag is raised before the action runs, so a nested call made from within the action
      // already sees true and does nothing.
      flag.setValue(true);
      action.invoke();
    }
    return Unit.a;
  }
}
