/*
 * Flips or sets a Boolean state. Kind 0 reads the value and stores its negation, so true becomes
 * false; other kinds always store true.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleFlagLambda implements Function0 {
	public final int kind;
	public final p1.f2_2 state;

	public ToggleFlagLambda(p1.f2_2 state, int kind) {
		this.kind = kind;
		this.state = state;
	}

	@Override
	public final Object invoke() {
		switch (kind) {
			case 0:
				// A null or non-Boolean value makes this cast or unboxing throw.
				boolean flag = (Boolean) state.getValue();
				kotlin.reflect.KProperty<Object>[] properties = SettingsGenderFragment.delegatedProperties;
				state.setValue(!flag);
				return Unit.INSTANCE;
			default:
				state.setValue(true);
				return Unit.INSTANCE;
		}
	}
}
