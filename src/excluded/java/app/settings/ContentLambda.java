package app.settings;

import kotlin.Unit;

import dialogs2.DialogsEmptyScreenKt;

import ru.dalmenix.search.R;

public final class ContentLambda implements en.n_2 {
	public final int kind;

	/**
	 * The byte argument is ignored; only kind is kept.
	 */
	public ContentLambda(byte b, int kind) {
		this.kind = kind;
	}

	// Always selects the loading placeholder branch, whatever is passed.
	public ContentLambda(int i) {
		this.kind = 1;
	}

	@Override
	public final Object invoke(Object composer, Object flags) {
		switch (kind) {
			case 0:
				p1.o_2 composer0 = (p1.o_2) composer;
				int changed = (Integer) flags;
				// The arrow icon is drawn only when w returns true; otherwise P() runs.
				if (composer0.w(changed & 1, (changed & 3) != 2)) {
					i1.r3_2.a(n3.c_2.a(R.drawable.ic_arrow_drop_down_20dp, 0, composer0), null, null, 0L, composer0, 56, 12);
				} else {
					composer0.P();
				}
				return Unit.INSTANCE;
			case 1:
				p1.o_2 composer1 = (p1.o_2) composer;
				DialogsEmptyScreenKt.LoadingPlaceholder(n1.w0_2.b(1), composer1);
				return Unit.INSTANCE;
			default:
				// Kinds other than 0 and 1 only cast: composer must be a Long and flags a Boolean,
				// and nothing else happens.
				long longValue = (Long) composer;
				boolean booleanValue = (Boolean) flags;
				return Unit.INSTANCE;
		}
	}
}
