/*
 * Three zero-argument callbacks chosen by kind. Kind 0 hands a new ButtonRenderer for the
 * hide-profile view model to zp.g_2.b, kind 1 returns a PostEditAdapter's items, and other kinds
 * return np3.a of the payload.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import st.PostEditAdapter;
import yads.np3;

public final class NavLambda implements Function0 {
	public final int kind;
	public final Object payload;

	public NavLambda(int kind, Object payload) {
		this.kind = kind;
		this.payload = payload;
	}

	@Override
	public final Object invoke() {
		switch (kind) {
			case 0:
				SettingsNavFragment fragment0 = (SettingsNavFragment) payload;
				int defaultCode = SettingsNavFragment.defaultCode;
				HideProfileSettingsViewModel viewModel = fragment0.getViewModel();
				zp.g_2.b(androidx.lifecycle.y1_2.a(viewModel), null, null, new ButtonRenderer(viewModel, null), 3);
				return Unit.INSTANCE;
			case 1:
				PostEditAdapter adapter = (PostEditAdapter) payload;
				// Returns the adapter's items field as it stands at call time.
				return adapter.items;
			default:
				return np3.a((np3) payload);
		}
	}
}
