/*
 * Draws one of three contents chosen by kind from a single payload: a text line, a user profile
 * summary or a VoipController's content.
 */
package app.compose.callbacks;

import kotlin.Unit;

import g2.h_2;

import app.runtime.o_2;
import app.compose4.w0_2;

import en.n_2;

import app.ui.wrappers2.UserInfoKt;
import voip.VoipController;

import profile.UserProfile2;

public final class SwitchLambda implements n_2 {
  public final int kind;
  public final Object payload;

  public SwitchLambda(int i, int kind, Object payload) {
    this.kind = kind;
    this.payload = payload;
  }

  /**
   * This constructor fixes kind to 1, so the payload is always drawn as a user profile.
   */
  public SwitchLambda(UserProfile2 payload) {
    kind = 1;
    this.payload = payload;
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    switch (kind) {
      case 0: {
        ((Number) p1).intValue();
        int $changed = w0_2.b( 1);
        // Kind 0 needs a String payload and draws it with the fixed style h_2.a_2.b.
        PhotoListItemsKt.Text( $changed, h_2.a_2.b, (String) payload, (o_2) p0);
        return Unit.a;
      }
      case 1: {
        UserProfile2 profile = (UserProfile2) payload;
        o_2 $composer = (o_2) p0;
        int $changed = ((Number) p1).intValue();
        // As in the icon wrapper, the branch rests on $composer.w fed from the low bits of
        // $changed; when it returns false only P is called and drawUserInfo is skipped.
        if ($composer.w(($changed & 1), (($changed & 3) != 2))) {
          UserInfoKt.drawUserInfo(profile, true, false, false, false, false, false, null, $composer, 24960, 490);
        } else {
          $composer.P();
        }
        return Unit.a;
      }
      // Every kind other than 0 and 1 expects a VoipController payload.
      default: {
        ((Number) p1).intValue();
        int $changed = w0_2.b( 1);
        ((VoipController) payload).Content($changed, (o_2) p0);
        return Unit.a;
      }
    }
  }
}
