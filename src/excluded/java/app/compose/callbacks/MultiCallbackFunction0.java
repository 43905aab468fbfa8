/*
 * Runs one of five unrelated actions chosen by kind, each casting the single stored target to the
 * type that branch needs, so a kind paired with the wrong target fails with ClassCastException.
 * Kind 0 and every kind outside 0 to 3 return Unit, while kinds 1 to 3 return a computed value.
 */
package app.compose.callbacks;

import android.os.BaseBundle;

import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.gift3.UserGiftFragment;

import ru.dalmenix.search2.data.enums.FriendListType;

import friends.FriendsUiModels;

import yads.tq3;

public final class MultiCallbackFunction0 implements Function0 {
  public final int kind;
  public final Object target;

  public MultiCallbackFunction0(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0: {
        ((Function0) target).invoke();
        return Unit.a;
      }
      case 1: {
        UserGiftFragment fragment = (UserGiftFragment) target;
        BaseBundle arguments = fragment.getArguments();
        // Without fragment arguments, or when the key is absent, the result is -1L, so -1 stands
        // for no stored id.
        return arguments != null ? arguments.getLong("USER_ID_EXTRA", -1L) : -1L;
      }
      case 2: {
        return IntegrationInspectorActivity.g((IntegrationInspectorActivity) target);
      }
      case 3: {
        return tq3.N((tq3) target);
      }
      // Any unlisted kind, negatives included, lands here and sends a FriendListSelected action
      // for InRequests to the target Function1.
      default: {
        ((Function1) target).invoke(
                new FriendsUiModels.Action.FriendListSelected(FriendListType.InRequests));
        return Unit.a;
      }
    }
  }
}
