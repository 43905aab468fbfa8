/*
 * Kind 0 draws the birth date year hint text in the hint color. Any other kind only unboxes its
 * two arguments as Integers and returns Unit.
 */
package app.settings;

import kotlin.Unit;

import ru.dalmenix.search.R;

public final class YearHintLambda implements en.n_2 {
	public final int kind;

	public YearHintLambda(int kind) {
		this.kind = kind;
	}

	@Override
	public final Object invoke(Object composer, Object flags) {
		switch (kind) {
			case 0:
				p1.o_2 composer0 = (p1.o_2) composer;
				int changed = (Integer) flags;
				// For changed 2, w receives 0 and false, and a false result calls P instead of
				// drawing.
				if (composer0.w(changed & 1, (changed & 3) != 2)) {
					String text = l2.o0_2.g(R.string.settings_change_birth_date_year_hint, composer0);
					i1.nd_2.b(text, null, n3.a_2.a(R.color.tabor_base_hint_text_color, composer0), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer0, 0, 0, 131066);
				} else {
					composer0.P();
				}
				return Unit.INSTANCE;
			default:
				// Arguments that are not Integers throw ClassCastException here.
				int value = (Integer) composer;
				int index = (Integer) flags;
				return Unit.INSTANCE;
		}
	}
}
