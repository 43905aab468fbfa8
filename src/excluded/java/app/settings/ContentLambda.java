package app.settings;

import app.billing2.SearchMainFragment;
import app.compose.ViewModelScreenKt;

import kotlin.Unit;

import dialogs2.DialogsEmptyScreenKt;

import ru.dalmenix.search.R;

/**
 * One lambda class for several owners. Kinds 0 and 1 draw the dropdown arrow and the loading
 * placeholder, kind 2 renders the voice recording screen through its view model, and kind 3 the
 * search main content.
 */
public final class ContentLambda implements en.n_2 {
	public final int kind;
	public final androidx.fragment.app.u_2 owner;

	/**
	 * The byte argument is ignored; only kind is kept.
	 */
	public ContentLambda(byte b, int kind) {
		this.kind = kind;
		this.owner = null;
	}

	// Always selects the loading placeholder branch, whatever is passed.
	public ContentLambda(int i) {
		this.kind = 1;
		this.owner = null;
	}

	public ContentLambda(VoiceRecordingBuyVipAction action) {
		kind = 2;
		owner = action;
	}

	public ContentLambda(SearchMainFragment owner, int i) {
		kind = 3;
		this.owner = owner;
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
			case 2: {
				VoiceRecordingBuyVipAction action = (VoiceRecordingBuyVipAction) owner;
				p1.o_2 composer2 = (p1.o_2) composer;
				int intValue = (Integer) flags;
				if (composer2.w(intValue & 1, (intValue & 3) != 2)) {
					ViewModelScreenKt.ViewModelScreen((ConversationBuyVipAction) action.viewModel.getValue(), null, z1.i_2.c(1800844234, composer2, new DataStorageSettingsContent(action)), composer2, 384, 2);
				} else {
					composer2.P();
				}
				return Unit.a;
			}
			case 3: {
				SearchMainFragment searchMain = (SearchMainFragment) owner;
				p1.o_2 composer3 = (p1.o_2) composer;
				((Integer) flags).getClass();
				kotlin.reflect.KProperty<Object>[] properties = SearchMainFragment.delegatedProperties;
				searchMain.MainContent(n1.w0_2.b(1), composer3);
				return Unit.a;
			}
			default:
				// Kinds other than 0 to 3 only cast: composer must be a Long and flags a Boolean,
				// and nothing else happens.
				long longValue = (Long) composer;
				boolean booleanValue = (Boolean) flags;
				return Unit.INSTANCE;
		}
	}
}
