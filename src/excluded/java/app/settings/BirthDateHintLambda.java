/*
 * Two composable bodies in one class: kind 0 draws the birth date day hint text in the hint color,
 * and kind 1 draws the chat NewMessagesDivider.
 */
package app.settings;

import kotlin.Unit;

import chat.ui.ChatScreenKt;

import ru.dalmenix.search.R;

public final class BirthDateHintLambda implements en.n_2 {
	public final int kind;

	public BirthDateHintLambda() {
		this.kind = 0;
	}

	// Always selects the divider branch, whatever is passed.
	public BirthDateHintLambda(int kind) {
		this.kind = 1;
	}

	@Override
	public final Object invoke(Object composer, Object flags) {
		switch (kind) {
			case 0:
				p1.o_2 composer0 = (p1.o_2) composer;
				int changed = (Integer) flags;
				// For changed 2, w receives 0 and false; for changed 3, it receives 1 and true.
				// When w returns false, P is called instead of drawing.
				if (composer0.w(changed & 1, (changed & 3) != 2)) {
					String text = l2.o0_2.g(R.string.settings_change_birth_date_day_hint, composer0);
					i1.nd_2.b(text, null, n3.a_2.a(R.color.tabor_base_hint_text_color, composer0), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer0, 0, 0, 131066);
				} else {
					composer0.P();
				}
				return Unit.INSTANCE;
			default:
				p1.o_2 composer1 = (p1.o_2) composer;
				ChatScreenKt.NewMessagesDivider(n1.w0_2.b(1), composer1);
				return Unit.INSTANCE;
		}
	}
}
