/*
 * Two composable bodies selected by kind. Kind 0 renders a VoiceRecordingBuyVipAction's Content,
 * and any other kind draws the country flag of a UserProfile2; owner is cast to the matching type.
 */
package app.settings;

import kotlin.Unit;

import app.ui.wrappers2.CountryFlagKt;
import userprofile.UserProfile2;

public final class DispatchingInvoker implements en.n_2 {
	public final int kind;
	public final Object owner;

	public DispatchingInvoker(int kind, Object fragment) {
		this.kind = kind;
		this.owner = fragment;
	}

	@Override
	public final Object invoke(Object composer, Object flags) {
		switch (kind) {
			case 0:
				VoiceRecordingBuyVipAction voiceRecordingBuyVipAction = (VoiceRecordingBuyVipAction) owner;
				p1.o_2 composer1 = (p1.o_2) composer;
				int changed = (Integer) flags;
				// Both branches gate drawing the same way: w receives changed & 1 and whether
				// changed & 3 differs from 2, and P runs when it returns false.
				if (composer1.w(changed & 1, (changed & 3) != 2)) {
					voiceRecordingBuyVipAction.Content(0, composer1);
				} else {
					composer1.P();
				}
				return Unit.INSTANCE;
			default:
				UserProfile2 userProfile = (UserProfile2) owner;
				p1.o_2 composer0 = (p1.o_2) composer;
				int changed1 = (Integer) flags;
				if (composer0.w(changed1 & 1, (changed1 & 3) != 2)) {
					CountryFlagKt.drawCountryFlag(userProfile, true, true, 0L, composer0, 432, 24);
				} else {
					composer0.P();
				}
				return Unit.INSTANCE;
		}
	}
}
