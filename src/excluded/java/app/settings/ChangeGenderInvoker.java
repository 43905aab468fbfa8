/*
 * Composable wrapper that calls the fragment's ShowSelectionSheet with the captured UI state and
 * its dismiss, select and cancel callbacks.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ChangeGenderInvoker implements en.n_2 {
	public final SettingsGenderFragment owner;
	public final SettingsGenderViewModel.UiState state;
	public final Function0 onDismiss;
	public final Function1 onSelect;
	public final Function1 onCancel;

	public ChangeGenderInvoker(SettingsGenderFragment fragment, SettingsGenderViewModel.UiState state, Function0 onDismiss, Function1 onSelect, Function1 onCancel, int i) {
		this.owner = fragment;
		this.state = state;
		this.onDismiss = onDismiss;
		this.onSelect = onSelect;
		this.onCancel = onCancel;
	}

	@Override
	public final Object invoke(Object composer, Object flags) {
		p1.o_2 composer0 = (p1.o_2) composer;
		// The incoming flags are ignored, and the changed value comes from the constant 1. The
		// constructor's trailing int is dropped.
		int changed = n1.w0_2.b(1);
		this.owner.ShowSelectionSheet(this.state, this.onDismiss, this.onSelect, this.onCancel, composer0, changed);
		return Unit.INSTANCE;
	}
}
