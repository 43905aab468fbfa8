/*
 * Writes a fixed Boolean into the captured state holder: kind 0 stores false, and every other kind
 * stores true.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetFlagLambda implements Function0 {
	public final int kind;
	public final p1.f2_2 state;

	public SetFlagLambda(p1.f2_2 state, int kind) {
		this.kind = kind;
		this.state = state;
	}

	@Override
	public final Object invoke() {
		switch (kind) {
			case 0:
				kotlin.reflect.KProperty<Object>[] properties = SettingsGenderFragment.delegatedProperties;
				state.setValue(false);
				return Unit.INSTANCE;
			default:
				state.setValue(true);
				return Unit.INSTANCE;
		}
	}
}
