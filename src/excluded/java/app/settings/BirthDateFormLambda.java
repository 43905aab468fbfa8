/*
 * Composable wrapper that re-enters the fragment's renderForm with the captured modifier, date
 * state and the three callbacks for day, month and year.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BirthDateFormLambda implements en.n_2 {
	public final SettingsBirthDateFragment owner;
	public final g2.h_2 modifier;
	public final BirthDateViewModel.DateUiState state;
	public final Function1 onDayChanged;
	public final Function1 onMonthChanged;
	public final Function1 onYearChanged;

	public BirthDateFormLambda(SettingsBirthDateFragment fragment, g2.h_2 modifier, BirthDateViewModel.DateUiState state, Function1 onDayChanged, Function1 onMonthChanged, Function1 onYearChanged, int i) {
		this.owner = fragment;
		this.modifier = modifier;
		this.state = state;
		this.onDayChanged = onDayChanged;
		this.onMonthChanged = onMonthChanged;
		this.onYearChanged = onYearChanged;
	}

	@Override
	public final Object invoke(Object composer, Object flags) {
		p1.o_2 composer0 = (p1.o_2) composer;
		// The incoming flags are ignored, and the changed value passed on is always computed from
		// the constant 7. The constructor's trailing int is not stored.
		int changed = n1.w0_2.b(7);
		this.owner.renderForm(this.modifier, this.state, this.onDayChanged, this.onMonthChanged, this.onYearChanged, composer0, changed);
		return Unit.INSTANCE;
	}
}
