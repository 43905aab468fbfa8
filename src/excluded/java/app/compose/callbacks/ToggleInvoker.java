/*
 * Runs one of two actions by kind: kind 0 flips a shared boolean only while an enabled flag is
 * true, and any other kind sends the friends state's toAction result to a Function1.
 */
package app.compose.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.runtime.f2_2;
import app.runtime.w4_2;

import friends.FriendsUiModels;

public final class ToggleInvoker implements Function0 {
  public final int kind;
  public final Object flag;
  public final Object state;

  public ToggleInvoker(int kind, Object flag, Object state) {
    this.kind = kind;
    this.flag = flag;
    this.state = state;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0: {
        w4_2 enabled = (f2_2) flag;
        f2_2 alpha = (f2_2) state;
        // While enabled holds false the call changes nothing; while it is true, alpha alternates
        // on each call, from false to true and back.
        if ((Boolean) enabled.getValue()) {
          alpha.setValue(!(Boolean) alpha.getValue());
        }
        return Unit.a;
      }
      default: {
        ((Function1) flag).invoke(((FriendsUiModels.FriendsState) state).toAction());
        return Unit.a;
      }
    }
  }
}
