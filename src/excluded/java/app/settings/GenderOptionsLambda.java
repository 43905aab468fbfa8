/*
 * Composable wrapper that calls the fragment's GenderOptions with the captured modifier, option
 * list, selected value and selection callback.
 */
package app.settings;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GenderOptionsLambda implements en.n_2 {
	public final SettingsGenderFragment owner;
	public final g2.h_2 modifier;
	public final List options;
	public final int selected;
	public final Function1 onSelect;

	public GenderOptionsLambda(SettingsGenderFragment fragment, g2.h_2 modifier, List options, int selected, Function1 onSelect, int i) {
		this.owner = fragment;
		this.modifier = modifier;
		this.options = options;
		this.selected = selected;
		this.onSelect = onSelect;
	}

	@Override
	public final Object invoke(Object composer, Object flags) {
		p1.o_2 composer0 = (p1.o_2) composer;
		// The changed value is built from the constant 7, not from the incoming flags, and the
		// constructor's trailing int is not kept.
		int changed = n1.w0_2.b(7);
		this.owner.GenderOptions(this.modifier, this.options, this.selected, this.onSelect, composer0, changed);
		return Unit.INSTANCE;
	}
}
