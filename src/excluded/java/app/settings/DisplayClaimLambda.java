/*
 * Composable wrapper that calls the fragment's DisplayClaim with the captured modifier. It ignores
 * the incoming flags and passes a changed value computed from 1.
 */
package app.settings;

import kotlin.Unit;

public final class DisplayClaimLambda implements en.n_2 {
	public final SettingsGenderFragment owner;
	public final g2.h_2 modifier;

	public DisplayClaimLambda(SettingsGenderFragment fragment, g2.h_2 modifier, int i) {
		this.owner = fragment;
		this.modifier = modifier;
	}

	@Override
	public final Object invoke(Object composer, Object flags) {
		p1.o_2 composer0 = (p1.o_2) composer;
		int changed = n1.w0_2.b(1);
		this.owner.DisplayClaim(this.modifier, composer0, changed);
		return Unit.INSTANCE;
	}
}
