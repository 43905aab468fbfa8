/*
 * Draws the birth date month hint text in the hint color.
 */
package app.settings;

import kotlin.Unit;

import ru.dalmenix.search.R;

public final class MonthHintLambda implements en.n_2 {
	@Override
	public final Object invoke(Object composer, Object flags) {
		p1.o_2 composer0 = (p1.o_2) composer;
		int changed = (Integer) flags;
		// For changed 2, w receives 0 and false. Whenever w returns false, the text is skipped and
		// P runs instead.
		if (composer0.w(changed & 1, (changed & 3) != 2)) {
			String text = l2.o0_2.g(R.string.settings_change_birth_date_month_hint, composer0);
			i1.nd_2.b(text, null, n3.a_2.a(R.color.tabor_base_hint_text_color, composer0), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer0, 0, 0, 131066);
		} else {
			composer0.P();
		}
		return Unit.INSTANCE;
	}
}
