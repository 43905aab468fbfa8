/*
 * Draws the claim-accept checkbox for the gender screen, checked from state.isClaimAccepted and
 * labelled with the change_gender_claim_accept string.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.selects.SelectCheckboxKt;

import ru.dalmenix.search.R;

public final class ClaimAcceptLambda implements en.n_2 {
	public final SettingsGenderViewModel.UiState state;
	public final Function1 onCheckedChange;

	public ClaimAcceptLambda(SettingsGenderViewModel.UiState state, Function1 onCheckedChange) {
		this.state = state;
		this.onCheckedChange = onCheckedChange;
	}

	@Override
	public final Object invoke(Object composer, Object flags) {
		p1.o_2 composer0 = (p1.o_2) composer;
		int changed = (Integer) flags;
		kotlin.reflect.KProperty<Object>[] properties = SettingsGenderFragment.delegatedProperties;
		// For flags 2, w receives 0 and false. Whenever w returns false, the checkbox is skipped
		// and P runs instead.
		if (composer0.w(changed & 1, (changed & 3) != 2)) {
			// Changes are only reported through onCheckedChange; this code never writes the
			// captured state.
			SelectCheckboxKt.SelectCheckbox(this.state.isClaimAccepted, null, l2.o0_2.g(R.string.change_gender_claim_accept, composer0), false, null, 0L, 0, 0.0F, null, null, false, false, this.onCheckedChange, composer0, 0, 0, 4090);
		} else {
			composer0.P();
		}
		return Unit.INSTANCE;
	}
}
